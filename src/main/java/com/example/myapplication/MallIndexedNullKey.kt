/*
 * Yields a null key for each index after reading its item.
 */
package com.example.myapplication


class MallIndexedNullKey(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
