/*
 * Renders one entry of the filter list for the index it receives. The DeskFilter at that index in
 * items supplies the label, and selected is true when selectedFilter(filterDelegate) returns that
 * same filter. ai0.b then receives the flag, a click action and the label content. The APPROVED
 * label also depends on selectedSection(sectionDelegate), so one filter can read differently from
 * one section to another.
 */
package com.example.myapplication.admin

import unnamed.ai0
import unnamed.qn0
import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * 筛选列表项的内容，实现 [Function4]。
 */
class DeskFilterContent(
    private val items: List<DeskFilter>,
    private val sectionDelegate: MutableState<DeskSection>,
    private val filterDelegate: MutableState<DeskFilter>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int): Unit {
        var composer: Composer = p3
        var flags: Int = p4
        if (flags and 0b110 == 0) {
            flags = flags or if (composer.I(p1)) 0b100 else 0b010
        }
        if (flags and 0b110000 == 0) {
            flags = flags or if (composer.g(p2)) 0b100000 else 0b010000
        }
        // Example: p4 = 0 with both checks false gives flags 0b010010 (18); masked with 0b10010011
        // it stays 18, not 146, so the second argument is true.
        if (composer.z(flags and 0b1, flags and 0b10010011 != 0b10010010)) {
            val filter: DeskFilter = items[p2]
            composer.J(1105967819)
            // This when has no else branch, so a new DeskFilter entry will not compile until it
            // gets a label here.
            val title: String = when (filter) {
                DeskFilter.ALL -> "全部"
                DeskFilter.PENDING -> "待审核"
                // 作品分区下“已通过”显示为“已上架”
                DeskFilter.APPROVED -> when (AdminScreensKt.selectedSection(sectionDelegate)) {
                    DeskSection.WORKS -> "已上架"
                    else -> "已通过"
                }

                DeskFilter.REJECTED -> "需修改"
            }
            val selected: Boolean = AdminScreensKt.selectedFilter(filterDelegate) === filter
            val combined: Boolean = composer.g(filter.ordinal)
            var onClickAction: Any? = composer.e()
            // A new FilterSelectAction is built only when the ordinal check is true or composer.e
            // returns Composer.a.a.
            if (combined || onClickAction === Composer.a.a) {
                onClickAction = FilterSelectAction(filter, filterDelegate)
                composer.B(onClickAction)
            }
            ai0.b(
                selected,
                onClickAction as () -> Unit,
                qn0.b(-1726503651, filterLabel(title).asDecompiled<(Composer, Int) -> Unit>(), composer),
                null,
                false,
                null,
                null,
                null,
                null,
                composer,
                384,
            )
            composer.A()
            return Unit
        }
        composer.s()
        return Unit
    }
}
