/*
 * Draws one lazy-list row for the MallListingDto at the given index of items. The row is a cover,
 * then a column with the name and a line giving type and downloads, then a trailing element from
 * s92.a. The object is itself the item-content function, so the list hands scope, index, composer
 * and flags straight to invoke. The handler passed to mi0.c calls onMallItemClick with that same
 * item. Row and column nodes each get measure policy, locals, key hash and modifier, in that
 * order, before their children.
 */
package com.example.myapplication.profile

import com.example.myapplication.api.MallListingDto
import com.example.myapplication.mall.DeviceModels
import com.example.myapplication.mall.WatchFaceCover
import com.example.myapplication.panel
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import unnamed.bc4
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
import unnamed.rh4
import unnamed.s7
import unnamed.s92
import unnamed.vj2
import unnamed.vt0
import unnamed.x54
import unnamed.yh4
import unnamed.yh5
import unnamed.yp1
import unnamed.zv
import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.FontWeight

/**
 * 个人主页商城列表项：封面、名称、类型与下载次数。
 */
class ProfileHubMallItemContent(
    private val items: List<MallListingDto>,
    private val onMallItemClick: (MallListingDto) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, dirty: Int): Unit {
        // 根据参数是否变化计算重组标志
        var localDirty = dirty
        // The scope bits under mask 6 are kept when the caller already set them; otherwise 4 is
        // added when composer.I(scope) returns true and 2 when it returns false.
        if ((localDirty and 6) == 0) {
            localDirty = localDirty or if (composer.I(scope)) 4 else 2
        }
        // Likewise for index under mask 48: 32 when composer.g(index) returns true, 16 otherwise.
        if ((localDirty and 48) == 0) {
            localDirty = localDirty or if (composer.g(index)) 32 else 16
        }
        if (!composer.z(localDirty and 1, (localDirty and 147) != 146)) {
            composer.s()
            return Unit
        }
        // Throws IndexOutOfBoundsException when index is outside items.
        val it = items[index]
        composer.J(359196095)
        val modifier: Modifier = zv.b(yp1.a(ly4.d(Modifier.a.a, 1.0f), rh4.a(20.0f)), panel, bc4.a)
        // The click handler is rebuilt only if the callback or the item changed, or if the stored
        // value equals Composer.a.a. Otherwise the stored instance is reused as is.
        val changed = composer.I(onMallItemClick) or composer.i(it)
        var onClick: Any? = composer.e()
        if (changed || onClick == Composer.a.a) {
            onClick = object : () -> Unit {
                override fun invoke(): Unit {
                    onMallItemClick.invoke(it)
                    return Unit
                }
            }
            composer.B(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val rowModifier: Modifier = gt3.f(mi0.c(modifier, false, null, onClick as () -> Unit, 15), 14.0f)
        val verticalAlignment = s7.a.k
        val rowPolicy: MeasurePolicy = yh4.a(kq.a, verticalAlignment, composer, 48)
        val rowKeyHash = composer.t().hashCode()
        val rowLocals: CompositionLocalMap = composer.w()
        val rowMaterialized: Modifier = vt0.c(composer, rowModifier)
        val nodeFactory = nt0.a.b_4
        // 创建或复用行节点，并写入测量策略、局部值、键哈希与修饰符
        if (composer.q() == null) {
            po0.f()
        }
        composer.p()
        // Either branch is followed by the same setter calls, so all four values are written
        // whether j or y runs.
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
        // firstOrNull gives null for an empty resolvedCoverUrls; roundness comes from
        // DeviceModels.coverIsRound with isSamsung and compatibleModelIds.
        WatchFaceCover(
            it.resolvedCoverUrls.firstOrNull(),
            DeviceModels.coverIsRound(it.isSamsung, it.compatibleModelIds),
            ly4.m(58.0f),
            0L,
            composer,
            384,
            8,
        )
        x54.a(composer, ly4.m(14.0f))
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
        yh5.b(it.name, null, textMain, lu3.c(15), FontWeight.SemiBold, 0L, null, 0L, 2, false, 1, 0, null, composer, 1597440, 24960, 241578)
        // Only a kind equal to "APP" yields 应用; every other kind, including other letter casing,
        // yields 表盘.
        val typeLabel = if (it.kind == "APP") "应用" else "表盘"
        // For kind "APP" and downloads 42 this reads "应用 · 42 次下载", with a space before 次.
        yh5.b("$typeLabel \u00b7 ${it.downloads} 次下载", null, textSub, lu3.c(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122)
        composer.H()
        // s92.a is emitted between the two H calls, so it comes after the column's two texts.
        s92.a(vj2.a(), null, null, textSub, composer, 48, 4)
        composer.H()
        composer.A()
        return Unit
    }
}
