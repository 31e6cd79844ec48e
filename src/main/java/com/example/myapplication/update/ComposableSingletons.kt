/*
 * Holds three cached text-label lambdas, each built once by pn0 with its own key and a false flag.
 * Two are row-scoped labels in blue and gray, and one is a title in textMain with SemiBold weight.
 * Each body draws through yh5.b when composer.z allows and otherwise calls composer.s().
 */
package com.example.myapplication.update

import com.example.myapplication.blue
import com.example.myapplication.gray
import com.example.myapplication.textMain
import unnamed.pn0
import unnamed.yh5
import unnamed.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

object ComposableSingletonsAppUpdateHostKt {
    internal val okLabel: (RowScope, Composer, Int) -> Unit =
        pn0(939303496, false) { _: RowScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                yh5.b("知道了", null, blue, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 6, 0, 262138)
            } else {
                composer.s()
            }
            Unit
        }

    /**
     * With no RowScope parameter, this lambda tests mask 3 against 2 instead.
     */
    internal val checkUpdateTitle: (Composer, Int) -> Unit =
        pn0(848619346, false) { composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 3) != 2)) {
                // Only this label sets weight FontWeight.SemiBold, and its flags differ from the other two
                // labels: 1572870 with mask 262074.
                yh5.b("检查更新", null, textMain, 0L, FontWeight.SemiBold, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 1572870, 0, 262074)
            } else {
                composer.s()
            }
            Unit
        }

    internal val laterLabel: (RowScope, Composer, Int) -> Unit =
        pn0(912522182, false) { _: RowScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                // Uses the same flags as okLabel, 6 and 262138, and differs only in text and
                // color.
                yh5.b("稍后", null, gray, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 6, 0, 262138)
            } else {
                composer.s()
            }
            Unit
        }
}
