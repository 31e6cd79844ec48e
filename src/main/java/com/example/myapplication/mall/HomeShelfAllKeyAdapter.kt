package com.example.myapplication.mall

import unnamed.oy1

class HomeShelfAllKeyAdapter(private val key: oy1<Any?, Any>, private val items: List<*>) : oy1<Int, Any> {
    /**
     * Key sees only the item, not its index; index must be in range.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
