package com.example.myapplication;

import unnamed.CarouselModel;
import unnamed.DragChange;
import unnamed.ScrollState;
import unnamed.TwoArgFunction;

// Carousel callback taking a drag change and its float amount.
public final class CarouselScrollHandler implements TwoArgFunction {
    /**
     * The offset is copied as a primitive at construction, so later changes to its source are not
     * seen. A new handler is needed instead.
     */
    public CarouselScrollHandler(ScrollState scrollState, float offset, CarouselModel model) {
        this.scrollState = scrollState;
        this.offset = offset;
        this.model = model;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return MainActivityKt$MallProductCarouselRow$2$1$1.handleCarouselScroll(this.scrollState, this.offset, this.model, (DragChange)arg0, (Float)arg1);
    }

    public final ScrollState scrollState;
    public final float offset;
    public final CarouselModel model;
}
