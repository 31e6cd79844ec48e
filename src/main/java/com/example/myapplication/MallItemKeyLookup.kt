package com.example.myapplication

import unnamed.oy1

class MallItemKeyLookup(
    private val key: oy1<Any?, Any?>,
    private val items: List<Any?>
) : oy1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Key of the item at index; an out-of-range index throws IndexOutOfBoundsException.
        return this.key.invoke(items.get(index))
    }
}
