package com.example.myapplication.admin

import unnamed.oy1

/**
 * 主键适配器：按索引取筛选项的键。实现 [oy1]。
 */
class DeskFilterKeyAdapter(
    private val key: oy1<Any?, Any?>,
    private val items: List<DeskFilter>,
) : oy1<Int, Any?> {
    /**
     * Throws for p1 outside items; the key comes from the filter at that index.
     */
    override fun invoke(p1: Int): Any? = key.invoke(items[p1])
}
