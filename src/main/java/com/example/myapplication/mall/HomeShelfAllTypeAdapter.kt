/*
 * Maps a grid index to a content type by applying contentType to items[index]; a null result is
 * passed through.
 */
package com.example.myapplication.mall


class HomeShelfAllTypeAdapter(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
