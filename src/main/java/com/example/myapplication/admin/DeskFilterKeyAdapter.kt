/*
 * Looks up items[p1] and returns what key gives for that element; an out-of-range index throws.
 */
package com.example.myapplication.admin


/**
 * 主键适配器：按索引取筛选项的键。实现 [Function1]。
 */
class DeskFilterKeyAdapter(
    private val key: (Any?) -> Any?,
    private val items: List<DeskFilter>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key.invoke(items[p1])
}
