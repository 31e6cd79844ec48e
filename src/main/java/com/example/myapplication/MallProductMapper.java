/*
 * Wraps MainActivityKt.mallProductKey as a stateless Function1, so one instance serves every
 * product.
 */
package com.example.myapplication;

import kotlin.jvm.functions.Function1;

// Function adapter forwarding a product to MainActivityKt.mallProductKey.
public final class MallProductMapper implements Function1<Object, Object> {
    public MallProductMapper() {
    }

    @Override
    public final Object invoke(Object arg0) {
        // Any argument that is not a MallProduct throws ClassCastException here.
        return MainActivityKt.mallProductKey((MallProduct)arg0);
    }
}
