package com.example.myapplication.profile

import unnamed.lo2
import unnamed.wt0
import unnamed.*

class BadgeItemContent(
    private val items: List<PointBadgeItem>
) : (lo2, Int, wt0, Int) -> Unit {
    override fun invoke(lo: lo2, i: Int, wt: wt0, i1: Int) {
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
