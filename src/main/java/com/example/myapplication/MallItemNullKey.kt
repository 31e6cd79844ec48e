package com.example.myapplication

import unnamed.oy1

/**
 * Every item maps to null, whatever its value.
 */
object MallItemNullKey : oy1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
