/*
 * Turns an index into a list key by applying key to that item.
 */
package com.example.myapplication.profile


class ProfileListingKeySelector(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(itemIndex: Int): Any? {
        return key(items[itemIndex])
    }
}
