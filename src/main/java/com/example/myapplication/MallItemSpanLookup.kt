package com.example.myapplication

import unnamed.cz1
import unnamed.en2
import unnamed.n32

class MallItemSpanLookup(
    private val span: cz1<en2, Any?, Any?>,
    private val items: List<Any?>
) : cz1<en2, Int, n32> {
    override fun invoke(gridItemSpan: en2, index: Int): n32 {
        // This cast throws ClassCastException if span returns anything other than n32.
        return this.span.invoke(gridItemSpan, items.get(index)) as n32
    }
}
