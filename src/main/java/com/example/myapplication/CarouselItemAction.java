package com.example.myapplication;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import kotlin.jvm.functions.Function1;
import androidx.compose.animation.core.Animatable;

// Carousel callback taking a drag start event.
public final class CarouselItemAction implements Function1<Object, Object> {
    public CarouselItemAction(CoroutineScope scope, Animatable pos, MutableState userHeld) {
        this.scope = scope;
        this.userHeld = userHeld;
        this.pos = pos;
    }

    @Override
    public final Object invoke(Object arg0) {
        // The forwarding order is scope, userHeld, pos, which differs from the constructor
        // order. Match fields by name, not by position.
        return MainActivityKt$MallProductCarouselRow$2$1$1.startCarouselDrag(this.scope, this.userHeld, this.pos, (Offset)arg0);
    }

    public final CoroutineScope scope;
    public final MutableState userHeld;
    public final Animatable pos;
}
