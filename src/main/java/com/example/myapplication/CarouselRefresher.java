package com.example.myapplication;

import unnamed.CarouselModel;
import unnamed.CarouselOptions;
import unnamed.NoArgFunction;
import unnamed.ScrollState;

// Carousel callback without arguments.
public final class CarouselRefresher implements NoArgFunction {
    /**
     * Captures the carousel state once. Every invoke passes these same three objects to
     * refreshCarousel, in constructor order.
     */
    public CarouselRefresher(CarouselModel model, ScrollState scrollState, CarouselOptions options) {
        this.model = model;
        this.scrollState = scrollState;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        return MainActivityKt$MallProductCarouselRow$2$1$1.refreshCarousel(this.model, this.scrollState, this.options);
    }

    public final CarouselModel model;
    public final ScrollState scrollState;
    public final CarouselOptions options;
}
