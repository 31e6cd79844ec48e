/*
 * Returns the content type that contentType computes for the item at a given index.
 */
package com.example.myapplication

internal class ThemeColorPickerTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
