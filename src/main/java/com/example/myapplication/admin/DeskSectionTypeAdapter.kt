package com.example.myapplication.admin

import unnamed.oy1

/**
 * 分区项的类别适配器。实现 [oy1]。
 */
class DeskSectionTypeAdapter(
    private val contentType: oy1<Any?, Any?>,
    private val items: List<DeskSection>,
) : oy1<Int, Any?> {
    /**
     * Throws for p1 outside items; the type comes from the section at that index.
     */
    override fun invoke(p1: Int): Any? = contentType.invoke(items[p1])
}
