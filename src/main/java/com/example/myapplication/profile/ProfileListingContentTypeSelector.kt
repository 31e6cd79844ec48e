/*
 * Turns an index into a content type by applying contentType to that item.
 */
package com.example.myapplication.profile


class ProfileListingContentTypeSelector(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(itemIndex: Int): Any? {
        return contentType(items[itemIndex])
    }
}
