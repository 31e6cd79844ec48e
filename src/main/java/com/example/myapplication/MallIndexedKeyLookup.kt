package com.example.myapplication

import unnamed.cz1
import unnamed.oy1

class MallIndexedKeyLookup(
    private val key: cz1<Int, Any?, Any?>,
    private val items: List<Any?>
) : oy1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Unlike MallItemKeyLookup, the key function also receives the index.
        return this.key.invoke(index, items.get(index))
    }
}
