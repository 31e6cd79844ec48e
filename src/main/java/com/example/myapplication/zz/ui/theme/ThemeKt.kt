/*
 * Chooses a color scheme from AppThemeController.palette, jk0.e for light palettes and jk0.b
 * otherwise, and passes it with the app-wide Typography and the wrapped content to bb3.b. That
 * work runs only when the restartGroup.z check passes. Afterwards a lambda that calls ZZTheme
 * again with the same content is stored on the scope returned by V().
 */
package com.example.myapplication.zz.ui.theme

import com.example.myapplication.ui.theme.AppThemeController
import com.example.myapplication.ui.theme.Typography
import unnamed.bb3
import unnamed.jk0
import unnamed.qn0
import unnamed.si4
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.*
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * Theme for the zz panels, integrated with AppThemeController.
 *
 * - The color scheme is mapped from the active palette: a light scheme for
 *   light palettes, a dark scheme otherwise.
 * - Typography comes from the app-wide theme.
 */
fun ZZTheme(content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
    val restartGroup = composer.n(-671445135)
    var dirty = changed
    // When bits 1 and 2 of changed are both clear, dirty becomes 4 or 2 depending on
    // restartGroup.i(content), ORed with changed; with changed 0, dirty is 4 or 2.
    if ((changed and 6) == 0) {
        dirty = (if (restartGroup.i(content)) 4 else 2) or changed
    }
    // The second argument is false only when the low two bits of dirty equal 2: dirty 2 gives
    // false, and dirty 4 gives true.
    if (restartGroup.z(dirty and 1, (dirty and 3) != 2)) {
        val p = AppThemeController.palette
        val colorScheme = if (p.isLight) {
            jk0.e(
                p.interactive, p.onAccent, p.interactive, 0L, 0L, 0L, p.bg,
                p.textMain, p.panel, p.textMain, p.grayLight, p.textSub,
                p.pink, p.textMain, p.grayLight, -80207908
            )
        } else {
            jk0.b(
                p.interactive, p.onAccent, p.interactive, p.textMain, Color.b(0.35f, p.interactive), 0L,
                p.bg, p.textMain, p.panel, p.textMain, p.grayLight,
                p.textSub, p.pink, p.textMain, p.grayLight, -80208484
            )
        }
        val themedContent = qn0.b(-339932643, object : (Composer, Int) -> Unit {
            override fun invoke(innerComposer: Composer, innerChanged: Int): Unit {
                if (innerComposer.z(innerChanged and 1, (innerChanged and 3) != 2)) {
                    content.invoke(innerComposer, 0)
                } else {
                    innerComposer.s()
                }
                return Unit
            }
        }, restartGroup)
        // No shapes are passed; the mask lets that argument take its default
        bb3.b(colorScheme, null, Typography, themedContent, restartGroup, 3456, 2)
    } else {
        restartGroup.s()
    }
    val scope = restartGroup.V()
    if (scope != null) {
        scope.d = object : (Composer, Int) -> Unit {
            override fun invoke(innerComposer: Composer, innerChanged: Int): Unit {
                // The repeat call uses the original changed with bit 0 set, not dirty.
                ZZTheme(content, innerComposer, si4.a(changed or 1))
                return Unit
            }
        }
    }
}

/**
 * Passes changed 0, so the mask-6 test always runs for calls through this overload.
 */
@Composable
@JvmName("ZZThemeComposable")
fun ZZTheme(content: @Composable () -> Unit) = ZZTheme(content.asDecompiled(), currentComposer, 0)
