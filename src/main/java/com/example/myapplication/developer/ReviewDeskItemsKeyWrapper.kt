/*
 * Maps a list index to key(items[index]); an index out of range throws.
 */
package com.example.myapplication.developer

class ReviewDeskItemsKeyWrapper(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
