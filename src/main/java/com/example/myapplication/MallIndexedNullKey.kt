package com.example.myapplication

import unnamed.oy1

class MallIndexedNullKey(private val items: List<Any?>) : oy1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // This read still throws for an out-of-range index, even though the result is always null.
        items.get(index)
        return null
    }
}
