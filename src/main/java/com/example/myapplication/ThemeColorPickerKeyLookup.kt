/*
 * Returns the key that key computes for the item at a given list index.
 */
package com.example.myapplication

internal class ThemeColorPickerKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
