package com.example.myapplication.mall

import unnamed.cz1
import unnamed.en2
import unnamed.n32

class HomeShelfAllSpanAdapter(
    private val span: cz1<en2, Any?, n32>,
    private val items: List<*>
) : cz1<en2, Int, n32> {
    /**
     * Looks up the item at index and computes its span within scope.
     */
    override fun invoke(scope: en2, index: Int): n32 {
        return span.invoke(scope, items[index])
    }
}
