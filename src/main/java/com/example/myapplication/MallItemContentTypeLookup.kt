/*
 * Gives an index's content type by passing its item to contentType.
 */
package com.example.myapplication


class MallItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.contentType.invoke(items.get(index))
    }
}
