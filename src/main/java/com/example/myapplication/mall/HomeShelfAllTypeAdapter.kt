package com.example.myapplication.mall

import unnamed.oy1

class HomeShelfAllTypeAdapter(private val contentType: oy1<Any?, Any?>, private val items: List<*>) : oy1<Int, Any?> {
    /**
     * Content type comes from the item alone; index must lie within items.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
