package com.example.myapplication;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import unnamed.NoArgFunction;
import androidx.compose.animation.core.Animatable;

// Carousel callback without arguments.
public final class CarouselLoader implements NoArgFunction {
    /**
     * Captures the carousel state once. Every invoke passes these same three objects to
     * loadCarousel, in constructor order.
     */
    public CarouselLoader(CoroutineScope model, Animatable scrollState, MutableState options) {
        this.model = model;
        this.scrollState = scrollState;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        return MainActivityKt$MallProductCarouselRow$2$1$1.loadCarousel(this.model, this.scrollState, this.options);
    }

    public final CoroutineScope model;
    public final Animatable scrollState;
    public final MutableState options;
}
