/*
 * Maps a list index to the content type its item yields, possibly null.
 */
package com.example.myapplication.admin

internal class AdminDeskItemTypeOne<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
