package com.example.myapplication.profile

import unnamed.oy1

class CheckInItemsContentTypeLambda(
    private val contentType: oy1<Any?, Any?>,
    private val items: List<Any?>,
) : oy1<Any?, Any?> {
    /**
     * Throws if index is outside items; the content type comes from the element.
     */
    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }

    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }
}
