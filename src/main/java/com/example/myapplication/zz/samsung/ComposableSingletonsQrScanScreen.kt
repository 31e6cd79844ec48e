/*
 * Holds one shared close-icon composable in an object, so every reader gets the same lambda
 * instance, built once.
 */
package com.example.myapplication.zz.samsung

import unnamed.pn0
import unnamed.s92
import unnamed.xi0
import unnamed.*
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * Holds one shared instance of the close-icon content, under key 655426621.
 */
object `ComposableSingletons$QrScanScreenKt` {
    /** 扫码页"关闭"图标的可组合内容。 */
    internal val closeIcon: (Composer, Int) -> Unit = pn0(
        655426621,
        false,
        { composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 3) != 2)) {
                // The second argument to the check above is (changed and 3) != 2, so changed = 2
                // passes false and changed = 3 passes true.
                s92.a(xi0.a(), "关闭", null, Color.c, composer, 3120, 4)
            } else {
                composer.s()
            }
            // Returns Unit to fit the (Composer, Int) -> Unit type of closeIcon.
            Unit
        },
    )
}
