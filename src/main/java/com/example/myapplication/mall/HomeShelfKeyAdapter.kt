package com.example.myapplication.mall

import unnamed.cz1
import unnamed.oy1

class HomeShelfKeyAdapter(private val key: cz1<Int, Any?, Any>, private val items: List<*>) : oy1<Int, Any> {
    /**
     * Passes both index and item to key; an out-of-range index throws here.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
