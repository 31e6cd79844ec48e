package com.example.myapplication;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import unnamed.OneArgFunction;
import androidx.compose.animation.core.Animatable;

// Carousel callback taking a drag start event.
public final class CarouselItemAction implements OneArgFunction {
    public CarouselItemAction(CoroutineScope model, Animatable scrollState, MutableState options) {
        this.model = model;
        this.options = options;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object arg0) {
        // The forwarding order is model, options, scrollState, which differs from the constructor
        // order. Match fields by name, not by position.
        return MainActivityKt$MallProductCarouselRow$2$1$1.handleCarouselItem(this.model, this.options, this.scrollState, (Offset)arg0);
    }

    public final CoroutineScope model;
    public final MutableState options;
    public final Animatable scrollState;
}
