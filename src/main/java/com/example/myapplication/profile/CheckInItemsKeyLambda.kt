/*
 * Turns a per-item key function into an index callback: a boxed number selects an entry of items
 * and returns its key.
 */
package com.example.myapplication.profile


class CheckInItemsKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }

    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }
}
