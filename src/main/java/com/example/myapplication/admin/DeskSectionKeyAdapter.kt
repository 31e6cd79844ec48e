package com.example.myapplication.admin

import unnamed.oy1

/**
 * 主键适配器：按索引取分区项的键。实现 [oy1]。
 */
class DeskSectionKeyAdapter(
    private val key: oy1<Any?, Any?>,
    private val items: List<DeskSection>,
) : oy1<Int, Any?> {
    /**
     * Throws for p1 outside items; the key comes from the section at that index.
     */
    override fun invoke(p1: Int): Any? = key.invoke(items[p1])
}
