/*
 * Turns a per-item content-type function into an index callback: a boxed number selects an entry
 * of items, and contentType of it is returned.
 */
package com.example.myapplication.profile


class CheckInItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }

    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }
}
