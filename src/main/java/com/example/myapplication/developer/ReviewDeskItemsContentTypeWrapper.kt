/*
 * Turns an index into the content type of items[index]; an index out of range throws.
 */
package com.example.myapplication.developer

class ReviewDeskItemsContentTypeWrapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
