/*
 * Gives the key for an index by passing index and item to key.
 */
package com.example.myapplication


class MallIndexedKeyLookup(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.key.invoke(index, items.get(index))
    }
}
