package com.example.myapplication.mall

import unnamed.oy1

class HomeShelfNoContentType(private val items: List<*>) : oy1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here, though the item is discarded.
        items[index]
        return null
    }
}
