/*
 * Renders one full-width listing card for each index of a lazy grid. It first builds a dirty mask
 * from the scope and index, then casts items[index] to MallListingDto and passes it to
 * HomeResourceCard with no rank. The click lambda is kept in the composer slot. It is rebuilt as a
 * HomeShelfAllItemClick only when composer.I(onMallItemClick) or composer.i(item) is true, or when
 * the slot holds Composer.a.a.
 */
package com.example.myapplication.mall

import com.example.myapplication.MallOpenOrigin
import com.example.myapplication.api.MallListingDto

import unnamed.ly4
import unnamed.*
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** 全部商品列表中的单个卡片，占满宽度、不显示名次 */
class HomeShelfAllItemContent(
    private val items: List<*>,
    private val onMallItemClick: (Int, MallOpenOrigin?) -> Unit
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int): Unit {
        var dirty = changed
        // The composer is queried only when the caller leaves the scope bits (6) or the index bits
        // (0x30) at zero; those queries add 4 or 2 and 32 or 16.
        if ((changed and 6) == 0) {
            dirty = (if (composer.I(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.g(index)) 32 else 16
        }
        // Worked case: with changed = 0 and both queries false, dirty = 2 or 16 = 18; 18 and 0x93
        // = 18, which is not 146, so the second argument is true.
        if (composer.z(dirty and 1, (dirty and 0x93) != 146)) {
            // Any element that is not a MallListingDto makes this cast throw.
            val item = items[index] as MallListingDto
            composer.J(289084620)
            val modifier = ly4.d(Modifier.a.a, 1.0f)
            // 点击回调按 onMallItemClick 与 item 缓存，两者不变时复用
            val invalid = composer.I(onMallItemClick) or composer.i(item)
            var onClick = composer.e()
            if (invalid || onClick === Composer.a.a) {
                onClick = HomeShelfAllItemClick(onMallItemClick, item)
                composer.B(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            HomeResourceCard(item, null, modifier, onClick as () -> Unit, composer, 432)
            composer.A()
        } else {
            composer.s()
        }
        return Unit
    }
}
