/*
 * Renders one section tab for the index it receives. The DeskSection at that index in items
 * becomes a SectionSelectAction holding section, sectionDelegate and queryDelegate, and d30.c
 * takes it as its click handler. The tab's label comes from sectionTabLabel for the same section
 * and sectionDelegate. If composer.z returns false, composer.s runs and no tab is built.
 */
package com.example.myapplication.admin

import unnamed.d30
import unnamed.qn0
import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * 工作台分区列表项的内容，实现 [Function4]。
 */
class DeskSectionContent(
    private val items: List<DeskSection>,
    private val sectionDelegate: MutableState<DeskSection>,
    private val queryDelegate: MutableState<String>,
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
        // With bit 0 set in p4 and both checks false, flags becomes 0b010011 (19); masked it stays
        // 19, not 146, so the second argument is again true.
        if (composer.z(flags and 0b1, flags and 0b10010011 != 0b10010010)) {
            // An index outside items throws here.
            val section: DeskSection = items[p2]
            composer.J(1900700790)
            val ordinalKey: Boolean = composer.g(section.ordinal)
            var handler: Any? = composer.e()
            if (ordinalKey || handler === Composer.a.a) {
                handler = SectionSelectAction(
                    section,
                    sectionDelegate,
                    queryDelegate,
                )
                composer.B(handler)
            }
            d30.c(
                handler as () -> Unit,
                null,
                false,
                null,
                null,
                null,
                null,
                qn0.b(-2048502005, decompiledContent(sectionTabLabel(section, sectionDelegate)), composer),
                composer,
                805306368,
                510,
            )
            composer.A()
            return Unit
        }
        composer.s()
        return Unit
    }
}
