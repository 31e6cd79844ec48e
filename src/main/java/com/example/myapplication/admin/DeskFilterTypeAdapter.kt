/*
 * Looks up items[p1] and returns what contentType gives for that element; an out-of-range index
 * throws.
 */
package com.example.myapplication.admin


/**
 * 筛选项的类别适配器。实现 [Function1]。
 */
class DeskFilterTypeAdapter(
    private val contentType: (Any?) -> Any?,
    private val items: List<DeskFilter>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType.invoke(items[p1])
}
