/*
 * Looks up items[p1] and returns what key gives for that element; an index outside items throws.
 */
package com.example.myapplication.admin


/**
 * 主键适配器：按索引取分区项的键。实现 [Function1]。
 */
class DeskSectionKeyAdapter(
    private val key: (Any?) -> Any?,
    private val items: List<DeskSection>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key.invoke(items[p1])
}
