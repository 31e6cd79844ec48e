package com.example.myapplication;

import unnamed.CarouselModel;
import unnamed.CarouselOptions;
import unnamed.NoArgFunction;
import unnamed.ScrollState;

// Carousel callback without arguments.
public final class CarouselLoader implements NoArgFunction {
    /**
     * Captures the carousel state once. Every invoke passes these same three objects to
     * loadCarousel, in constructor order.
     */
    public CarouselLoader(CarouselModel model, ScrollState scrollState, CarouselOptions options) {
        this.model = model;
        this.scrollState = scrollState;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        return MainActivityKt$MallProductCarouselRow$2$1$1.loadCarousel(this.model, this.scrollState, this.options);
    }

    public final CarouselModel model;
    public final ScrollState scrollState;
    public final CarouselOptions options;
}
