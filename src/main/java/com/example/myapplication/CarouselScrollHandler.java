package com.example.myapplication;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.animation.core.Animatable;
import unnamed.TwoArgFunction;

// Carousel callback taking a drag change and its float amount.
public final class CarouselScrollHandler implements TwoArgFunction {
    /**
     * The offset is copied as a primitive at construction, so later changes to its source are not
     * seen. A new handler is needed instead.
     */
    public CarouselScrollHandler(Animatable scrollState, float offset, CoroutineScope model) {
        this.scrollState = scrollState;
        this.offset = offset;
        this.model = model;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return MainActivityKt$MallProductCarouselRow$2$1$1.handleCarouselScroll(this.scrollState, this.offset, this.model, (PointerInputChange)arg0, (Float)arg1);
    }

    public final Animatable scrollState;
    public final float offset;
    public final CoroutineScope model;
}
