/*
 * Draws one lazy-list row for the MallListingDto at the given index of items. The row is a cover,
 * then a column with the name and a meta line made from brand, type and download count. The list
 * calls invoke directly, since the object is itself the item-content function. Flags from the
 * caller are widened before the skip check, and a ProfileListingItemClick bound to onItem and the
 * item is passed to mi0.c with the row's modifier. Row and column nodes each get measure policy,
 * locals, key hash and modifier, in that order, before their children.
 */
package com.example.myapplication.profile

import com.example.myapplication.api.MallListingDto
import com.example.myapplication.gray
import com.example.myapplication.mall.DeviceModels
import com.example.myapplication.mall.WatchFaceCover
import com.example.myapplication.textMain
import unnamed.bd5
import unnamed.el0
import unnamed.fm2
import unnamed.gt3
import unnamed.iq
import unnamed.kq
import unnamed.lu3
import unnamed.ly4
import unnamed.mi0
import unnamed.nt0
import unnamed.po0
import unnamed.s7
import unnamed.vt0
import unnamed.wj0
import unnamed.x54
import unnamed.yh4
import unnamed.yh5
import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.FontWeight

/**
 * 列表项：封面、名称，以及品牌、类型与下载次数。
 */
class ProfileListingItemContent(
    private val items: List<MallListingDto>,
    private val onItem: (MallListingDto) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, dirty: Int): Unit {
        // 根据参数是否变化计算重组标志
        var localDirty = dirty
        if ((localDirty and 6) == 0) {
            localDirty = localDirty or if (composer.I(scope)) 4 else 2
        }
        if ((localDirty and 48) == 0) {
            localDirty = localDirty or if (composer.g(index)) 32 else 16
        }
        if (!composer.z(localDirty and 1, (localDirty and 147) != 146)) {
            composer.s()
            return Unit
        }
        // Throws IndexOutOfBoundsException when index is outside items.
        val it = items[index]
        composer.J(-1741631348)
        val companion = Modifier.a.a
        val modifier: Modifier = ly4.d(companion, 1.0f)
        // The click handler is rebuilt only if onItem or the item changed, or if the stored value
        // equals Composer.a.a. Otherwise the earlier ProfileListingItemClick is reused.
        val changed = composer.I(onItem) or composer.i(it)
        var onClick: Any? = composer.e()
        if (changed || onClick == Composer.a.a) {
            // The new instance captures the current onItem and it, so invoking it reports this
            // exact item.
            onClick = ProfileListingItemClick(onItem, it)
            composer.B(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val rowModifier: Modifier = gt3.h(mi0.c(modifier, false, null, onClick as () -> Unit, 15), 0.0f, 10.0f, 1)
        val verticalAlignment = s7.a.k
        val rowPolicy: MeasurePolicy = yh4.a(kq.a, verticalAlignment, composer, 48)
        val rowKeyHash = composer.t().hashCode()
        val rowLocals: CompositionLocalMap = composer.w()
        val rowMaterialized: Modifier = vt0.c(composer, rowModifier)
        // This factory and the setters read from nt0.a below serve both the row and the nested
        // column.
        val nodeFactory = nt0.a.b_4
        // 创建或复用行节点，并写入测量策略、局部值、键哈希与修饰符
        if (composer.q() == null) {
            po0.f()
        }
        composer.p()
        if (composer.k()) {
            composer.j(nodeFactory)
        } else {
            composer.y()
        }
        val setMeasurePolicy = nt0.a.f_2
        bd5.d(composer, setMeasurePolicy, rowPolicy)
        val setCompositionLocals = nt0.a.e_3
        bd5.d(composer, setCompositionLocals, rowLocals)
        val setCompositeKeyHash = nt0.a.g
        bd5.b(composer, rowKeyHash, setCompositeKeyHash)
        val applyKeyHash = nt0.a.h
        bd5.c(composer, applyKeyHash)
        val setModifier = nt0.a.d_3
        bd5.d(composer, setModifier, rowMaterialized)
        // Null is passed when resolvedCoverUrls is empty; 48.0f goes through ly4.m.
        WatchFaceCover(
            it.resolvedCoverUrls.firstOrNull(),
            DeviceModels.coverIsRound(it.isSamsung, it.compatibleModelIds),
            ly4.m(48.0f),
            0L,
            composer,
            384,
            8,
        )
        x54.a(composer, ly4.m(12.0f))
        val weight = fm2(1.0f, true)
        val columnPolicy: MeasurePolicy = el0.a(kq.c, s7.a.m, composer, 0)
        val columnKeyHash = composer.t().hashCode()
        val columnLocals: CompositionLocalMap = composer.w()
        val columnMaterialized: Modifier = vt0.c(composer, weight)
        // 创建或复用列节点
        if (composer.q() == null) {
            po0.f()
        }
        composer.p()
        if (composer.k()) {
            composer.j(nodeFactory)
        } else {
            composer.y()
        }
        bd5.d(composer, setMeasurePolicy, columnPolicy)
        bd5.d(composer, setCompositionLocals, columnLocals)
        // iq.d receives the column's key hash with the same two setters that bd5.b and bd5.c
        // applied to the row.
        iq.d(columnKeyHash, composer, setCompositeKeyHash, composer, applyKeyHash)
        bd5.d(composer, setModifier, columnMaterialized)
        yh5.b(it.name, null, textMain, lu3.c(15), FontWeight.Medium, 0L, null, 0L, 2, false, 1, 0, null, composer, 1597440, 24960, 241578)
        // companion is the same base Modifier the row started from, here given 3.0f through ly4.f.
        x54.a(composer, ly4.f(companion, 3.0f))
        // Only a kind equal to "APP" yields 应用; any other kind yields 表盘.
        val typeLabel = if (it.kind == "APP") "应用" else "表盘"
        // Example: isSamsung false, brand "B", kind "APP" and downloads 5 give the parts "B", "应用"
        // and "5次下载", handed to wj0.y with the " · " string; no space precedes 次 here.
        val meta = wj0.y(
            listOf(
                if (it.isSamsung) "三星" else it.brand,
                typeLabel,
                "${it.downloads}次下载"
            ),
            " \u00b7 ",
            null,
            null,
            null,
            62,
        )
        yh5.b(meta, null, gray, lu3.c(12), null, 0L, null, 0L, 2, false, 1, 0, null, composer, 24576, 24960, 241642)
        composer.H()
        composer.H()
        composer.A()
        return Unit
    }
}
