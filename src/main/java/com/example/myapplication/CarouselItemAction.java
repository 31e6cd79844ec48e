package com.example.myapplication;

import unnamed.CarouselModel;
import unnamed.CarouselOptions;
import unnamed.DragStartInfo;
import unnamed.OneArgFunction;
import unnamed.ScrollState;

// Carousel callback taking a drag start event.
public final class CarouselItemAction implements OneArgFunction {
    public CarouselItemAction(CarouselModel model, ScrollState scrollState, CarouselOptions options) {
        this.model = model;
        this.options = options;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object arg0) {
        // The forwarding order is model, options, scrollState, which differs from the constructor
        // order. Match fields by name, not by position.
        return MainActivityKt$MallProductCarouselRow$2$1$1.handleCarouselItem(this.model, this.options, this.scrollState, (DragStartInfo)arg0);
    }

    public final CarouselModel model;
    public final CarouselOptions options;
    public final ScrollState scrollState;
}
