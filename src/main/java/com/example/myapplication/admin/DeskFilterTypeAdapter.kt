package com.example.myapplication.admin

import unnamed.oy1

/**
 * 筛选项的类别适配器。实现 [oy1]。
 */
class DeskFilterTypeAdapter(
    private val contentType: oy1<Any?, Any?>,
    private val items: List<DeskFilter>,
) : oy1<Int, Any?> {
    /**
     * Throws for p1 outside items; the type comes from the filter at that index.
     */
    override fun invoke(p1: Int): Any? = contentType.invoke(items[p1])
}
