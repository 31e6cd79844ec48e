/*
 * Renders one badge list entry per index: it folds the scope and index change bits into dirty,
 * then draws BadgeChip for items[index] between composer.J and composer.A, or calls composer.s
 * instead.
 */
package com.example.myapplication.profile

import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class BadgeItemContent(
    private val items: List<PointBadgeItem>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags: mark scope and index as changed or unchanged
        var dirty = if ((changed and 6) == 0) {
            (if (composer.I(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.g(index)) 32 else 16
        }
        // Example: changed 0 with both checks false gives dirty 2 or 16 = 18, and 18 and 0x93 is
        // 18, not 146.
        if (composer.z(dirty and 1, (dirty and 0x93) != 146)) {
            val item = items[index]
            composer.J(-600505234)
            BadgeChip(item, composer, 0)
            composer.A()
        } else {
            composer.s()
        }
    }
}
