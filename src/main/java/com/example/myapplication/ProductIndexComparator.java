package com.example.myapplication;

import unnamed.TwoArgFunction;

// Function adapter forwarding (index, product) to MainActivityKt.mallProductContentKey.
public final class ProductIndexComparator implements TwoArgFunction {
    /**
     * Arguments must arrive as (Integer, MallProduct); any other type throws ClassCastException
     * here.
     */
    public ProductIndexComparator() {
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return MainActivityKt.mallProductContentKey((Integer)arg0, (MallProduct)arg1);
    }
}
