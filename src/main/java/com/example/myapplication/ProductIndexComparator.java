/*
 * Stateless Function2 that casts its arguments to Integer and MallProduct, then returns
 * MainActivityKt.mallProductContentKey's result.
 */
package com.example.myapplication;

import kotlin.jvm.functions.Function2;

// Function adapter forwarding (index, product) to MainActivityKt.mallProductContentKey.
public final class ProductIndexComparator implements Function2<Object, Object, Object> {
    public ProductIndexComparator() {
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // The order is index first, then product. Swapped arguments throw ClassCastException.
        return MainActivityKt.mallProductContentKey((Integer)arg0, (MallProduct)arg1);
    }
}
