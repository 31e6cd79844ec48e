package com.example.myapplication;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import androidx.compose.animation.core.Animatable;

// Carousel callback without arguments.
public final class CarouselLoader implements Function0<Object> {
    /**
     * Captures the carousel state once. Every invoke passes these same three objects to
     * endCarouselDrag, in constructor order.
     */
    public CarouselLoader(CoroutineScope scope, Animatable pos, MutableState userHeld) {
        this.scope = scope;
        this.pos = pos;
        this.userHeld = userHeld;
    }

    @Override
    public final Object invoke() {
        return MainActivityKt$MallProductCarouselRow$2$1$1.endCarouselDrag(this.scope, this.pos, this.userHeld);
    }

    public final CoroutineScope scope;
    public final Animatable pos;
    public final MutableState userHeld;
}
