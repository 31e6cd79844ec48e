/*
 * Maps a list index to the content type that contentType gives for the item stored at that index
 * in items.
 */
package com.example.myapplication.developer

/** `contentType` counterpart of [ItemKeyAt]. */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
