/*
 * Binds a sort mode and an index once, then passes each pair of products to
 * MainActivityKt.compareMallProducts with those fixed values.
 */
package com.example.myapplication;

import com.example.myapplication.mall.MallSort;

import kotlin.jvm.functions.Function2;

// Function adapter comparing two products under a captured sort mode.
public final class MallSortComparator implements Function2<Object, Object, Object> {
    public MallSortComparator(MallSort sort, int index) {
        this.sort = sort;
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return MainActivityKt.compareMallProducts(this.sort, this.index, (MallProduct)arg0, (MallProduct)arg1);
    }

    /**
     * Both fields are final, so a different sort needs a new instance.
     */
    public final MallSort sort;
    public final int index;
}
