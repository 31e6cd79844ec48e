package com.example.myapplication.mall

import unnamed.oy1

/**
 * Returns null for every item, whatever its value or type.
 */
object HomeShelfAllNullKey : oy1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
