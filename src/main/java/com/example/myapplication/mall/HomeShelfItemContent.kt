/*
 * Renders one shelf card for each index of a lazy row. It builds the dirty mask from the scope and
 * index, casts items[index] to MallListingDto, and calls HomeResourceCard with an optional rank
 * and a modifier from ly4.m(148.0f). The click lambda is stored in the composer slot. It is
 * rebuilt as a HomeShelfItemClick only when composer.I(onMallItemClick) or composer.i(item) is
 * true, or when the slot holds Composer.a.a.
 */
package com.example.myapplication.mall

import com.example.myapplication.MallOpenOrigin
import com.example.myapplication.api.MallListingDto

import unnamed.ly4
import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** 货架中单个商品卡片；ranked 时按位置显示名次 */
class HomeShelfItemContent(
    private val items: List<*>,
    private val ranked: Boolean,
    private val onMallItemClick: (Int, MallOpenOrigin?) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int): Unit {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.I(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.g(index)) 32 else 16
        }
        // Example: changed = 0 with both queries false gives dirty = 18; 18 and 0x93 = 18, not
        // 146, so the card branch is taken.
        if (composer.z(dirty and 1, (dirty and 0x93) != 146)) {
            val item = items[index] as MallListingDto
            composer.J(452623382)
            // Ranks start at 1: index 0 gives rank 1 and index 4 gives rank 5; when ranked is
            // false, every card gets null.
            val rank = if (ranked) index + 1 else null
            val modifier = ly4.m(148.0f)
            // 点击回调按 onMallItemClick 与 item 缓存，两者不变时复用
            val invalid = composer.I(onMallItemClick) or composer.i(item)
            var onClick = composer.e()
            if (invalid || onClick === Composer.a.a) {
                onClick = HomeShelfItemClick(onMallItemClick, item)
                composer.B(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            HomeResourceCard(item, rank, modifier, onClick as () -> Unit, composer, 384)
            composer.A()
        } else {
            composer.s()
        }
        return Unit
    }
}
