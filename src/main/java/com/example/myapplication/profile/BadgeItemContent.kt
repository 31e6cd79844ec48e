package com.example.myapplication.profile

import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class BadgeItemContent(
    private val items: List<PointBadgeItem>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(lo: LazyItemScope, i: Int, wt: Composer, i1: Int) {
        // Compose change flags: mark scope and index as changed or unchanged
        var i2 = if ((i1 and 6) == 0) {
            (if (wt.I(lo)) 4 else 2) or i1
        } else {
            i1
        }
        if ((i1 and 0x30) == 0) {
            i2 = i2 or if (wt.g(i)) 32 else 16
        }
        // The second argument is false only when bits 2, 16 and 128 are set and bit 1 is clear.
        // For example, 20 and 0x93 is 16, so it is true.
        if (wt.z(i2 and 1, (i2 and 0x93) != 146)) {
            val item = items[i]
            wt.J(-600505234)
            BadgeChip(item, wt, 0)
            wt.A()
        } else {
            wt.s()
        }
    }
}
