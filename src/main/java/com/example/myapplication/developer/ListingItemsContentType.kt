/*
 * Maps a list index to the content type of that item via contentType.
 */
package com.example.myapplication.developer

internal class ListingItemsContentType(
    private val contentType: (Any?) -> Any?, private val items: List<Any?>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int) = contentType(items[index])
}
