/*
 * Gives an index's key by passing only its item to key.
 */
package com.example.myapplication


class MallItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.key.invoke(items.get(index))
    }
}
