package com.example.myapplication;

import unnamed.OneArgFunction;

// Function adapter forwarding a product to MainActivityKt.mallProductKey.
public final class MallProductMapper implements OneArgFunction {
    public MallProductMapper() {
    }

    @Override
    public final Object invoke(Object arg0) {
        // A non-MallProduct argument throws ClassCastException at this cast.
        return MainActivityKt.mallProductKey((MallProduct)arg0);
    }
}
