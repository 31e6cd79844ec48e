/*
 * Maps an index to a key by passing both the index and items[index] to key.
 */
package com.example.myapplication.mall


class HomeShelfKeyAdapter(private val key: (Int, Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
