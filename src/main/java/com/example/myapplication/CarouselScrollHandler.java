package com.example.myapplication;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.animation.core.Animatable;
import kotlin.jvm.functions.Function2;

// Carousel callback taking a drag change and its float amount.
public final class CarouselScrollHandler implements Function2<Object, Object, Object> {
    /**
     * The spacingPx is copied as a primitive at construction, so later changes to its source are not
     * seen. A new handler is needed instead.
     */
    public CarouselScrollHandler(Animatable pos, float spacingPx, CoroutineScope scope) {
        this.pos = pos;
        this.spacingPx = spacingPx;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return MainActivityKt$MallProductCarouselRow$2$1$1.dragCarousel(this.pos, this.spacingPx, this.scope, (PointerInputChange)arg0, (Float)arg1);
    }

    public final Animatable pos;
    public final float spacingPx;
    public final CoroutineScope scope;
}
