/*
 * Turns a list index into the key computed for that status item.
 */
package com.example.myapplication.developer

internal class StatusItemsKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
