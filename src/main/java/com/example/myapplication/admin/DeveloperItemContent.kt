/*
 * Renders one developer application as a card for the index it receives. The card's modifier chain
 * carries a click action, a DeveloperSelectAction over the application and selectedDeveloper.
 * Inside the card, one outer node sequence holds a row with the display name and DeskStatus for
 * application.status, then a username-and-email line, an x54.a call and a link text. Each of the
 * two node-opening sequences is later followed by one composer.H call: the row's comes after
 * DeskStatus and the outer one after the link text. The row reuses contentConstructor and the
 * setter values taken for the outer node, so the order must stay as written.
 */
package com.example.myapplication.admin

import com.example.myapplication.MainActivityKt
import com.example.myapplication.api.DeveloperApplicationDto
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.FontWeight

/**
 * 开发者申请列表项的内容项。
 */
class DeveloperItemContent(
    private val items: List<DeveloperApplicationDto>,
    private val selectedDeveloper: MutableState<DeveloperApplicationDto?>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int): Unit {
        var composer: Composer = p3
        var flags: Int = p4
        // If p4 already carries bit 0b100 or 0b010, composer.I(p1) is skipped and the caller's
        // bits are kept; the same holds for 0b110000 and composer.g(p2).
        if (flags and 0b110 == 0) {
            flags = flags or if (composer.I(p1)) 0b100 else 0b010
        }
        if (flags and 0b110000 == 0) {
            flags = flags or if (composer.g(p2)) 0b100000 else 0b010000
        }
        if (composer.z(flags and 0b1, flags and 0b10010011 != 0b10010010)) {
            // p2 must be below items.size, or this lookup throws IndexOutOfBoundsException.
            val application: DeveloperApplicationDto = items[p2]
            composer.J(1911915713)
            val modifier = Modifier.a.a
            // 卡片容器
            val cardModifier = zv.b(
                yp1.a(ly4.d(modifier, 1.0F), rh4.a(22.0F)),
                MainActivityKt.getPanel(),
                bc4.a,
            )
            val applicationChanged: Boolean = composer.I(application)
            // The stored value is reused unless the check on application is true or the stored
            // value is the Composer.a.a sentinel. Only then is a new SelectDeveloperAction built for
            // the current application.
            var onClick: Any? = composer.e()
            if (applicationChanged || onClick === Composer.a.a) {
                onClick = DeveloperSelectAction(application, selectedDeveloper)
                composer.B(onClick)
            }
            val clickModifier = mi0.c(
                cardModifier,
                false,
                null,
                onClick as () -> Unit,
                15,
            )
            val paddedModifier = gt3.f(clickModifier, 18.0F)
            // 卡片内容
            val contentBuilder: MeasurePolicy = el0.a(kq.c, s7.a.m, composer, 0)
            val contentHashCode: Int = composer.t().hashCode()
            val currentCompositionLocalMap: CompositionLocalMap = composer.w()
            val outerContentModifier: Modifier = vt0.c(composer, paddedModifier)
            val contentConstructor = nt0.a.b_4
            if (composer.q() == null) {
                po0.f()
            }
            composer.p()
            if (composer.k()) {
                composer.j(contentConstructor)
            } else {
                composer.y()
            }
            // These setters are held in locals because the row below applies the same ones, along
            // with contentConstructor, to its own values.
            val policySetter = nt0.a.f_2
            bd5.d(composer, policySetter, contentBuilder)
            val localMapSetter = nt0.a.e_3
            bd5.d(composer, localMapSetter, currentCompositionLocalMap)
            val hashCodeSetter = nt0.a.g
            bd5.b(composer, contentHashCode, hashCodeSetter)
            val nodeUpdater = nt0.a.h
            bd5.c(composer, nodeUpdater)
            val modifierSetter = nt0.a.d_3
            bd5.d(composer, modifierSetter, outerContentModifier)
            // 名称与状态行
            val row: MeasurePolicy = yh4.a(kq.a, s7.a.k, composer, 48)
            val row2: Int = composer.t().hashCode()
            val row3: CompositionLocalMap = composer.w()
            val rowModifier: Modifier = vt0.c(composer, modifier)
            if (composer.q() == null) {
                po0.f()
            }
            composer.p()
            if (composer.k()) {
                composer.j(contentConstructor)
            } else {
                composer.y()
            }
            bd5.d(composer, policySetter, row)
            bd5.d(composer, localMapSetter, row3)
            // For the row, the hash code and nodeUpdater go through a single iq.d call, where the
            // outer node used bd5.b and bd5.c separately.
            iq.d(row2, composer, hashCodeSetter, composer, nodeUpdater)
            bd5.d(composer, modifierSetter, rowModifier)
            // 工作室名称为空时显示用户名
            val studioName: String = application.studioName
            // isBlank also counts whitespace-only names, so studioName "  " falls back to username
            // while "S1" is shown as is; username itself is not checked.
            val displayName: String = if (studioName.isBlank()) application.username else studioName
            val textColor: Long = MainActivityKt.getTextMain()
            val textSize: Long = lu3.c(16)
            val weight: FontWeight = FontWeight.SemiBold
            yh5.b(
                displayName, fm2(1.0F, true), textColor, textSize, weight, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1597440, 0, 262056,
            )
            // DeskStatus is called inside the row sequence, after the name and before the row's
            // composer.H call.
            AdminScreensKt.DeskStatus(application.status, composer, 0)
            composer.H()
            // 用户名与邮箱、查看申请资料
            val footerText: String = "${application.username} · ${application.email}"
            yh5.b(
                footerText, null, MainActivityKt.getTextSub(), lu3.c(12), null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 24576, 0, 262122,
            )
            x54.a(composer, ly4.f(modifier, 10.0F))
            val applyRowText: String = "查看申请资料 →"
            yh5.b(
                applyRowText, null, MainActivityKt.getBlue(), lu3.c(12), null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 24582, 0, 262122,
            )
            // This second composer.H closes out the outer node sequence, after every text of the
            // card has been emitted.
            composer.H()
            composer.A()
            return Unit
        }
        // Reached only when the check above returns false; both paths return Unit.
        composer.s()
        return Unit
    }
}
