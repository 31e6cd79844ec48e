package com.example.myapplication

import unnamed.oy1

class MallItemContentTypeLookup(
    private val contentType: oy1<Any?, Any?>,
    private val items: List<Any?>
) : oy1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Content type of the item at index; an out-of-range index throws.
        return this.contentType.invoke(items.get(index))
    }
}
