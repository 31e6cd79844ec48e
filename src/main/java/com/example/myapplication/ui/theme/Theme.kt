/*
 * Themes app content with Material values drawn from AppThemeController.palette, and offers a
 * wrapper that gives content a null dh4 value and NoIndication. MyApplicationTheme reads the
 * palette and the current View, registers a system-bar setup lambda outside edit mode, picks a
 * light or dark jk0 scheme, and hands it with AppShapes and Typography to bb3.b around the
 * content. Both three-argument forms compute dirty bits, run or skip their body through group.z,
 * then give any scope from group.V() a lambda that re-invokes them.
 */
package com.example.myapplication.ui.theme

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.compose.ui.platform.LocalView
import unnamed.bb3
import unnamed.dc2
import unnamed.dh4
import unnamed.jk0
import unnamed.mx5
import unnamed.nx5
import unnamed.qn0
import unnamed.rh4
import unnamed.ru0
import unnamed.si4
import unnamed.tx5
import unnamed.ux5
import unnamed.z78
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.*
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowCompat

/**
 * Corner values 6 to 14 go positionally into Material3 Shapes as extraSmall, small, medium, large
 * and extraLarge, so their order sets which size each one gets.
 */
private val AppShapes = Shapes(
    rh4.a(6f),
    rh4.a(8f),
    rh4.a(10f),
    rh4.a(12f),
    rh4.a(14f)
)

fun DisableClickRipple(content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
    val group = composer.n(1745313502)
    // Example: changed 0 with group.i(content) true gives dirty 4, so (dirty and 3) is 0 and
    // group.z gets true. With group.i false, dirty is 2 and group.z gets false. When changed
    // already has bits in 6, it is kept as given.
    val dirty = if ((changed and 6) == 0) {
        (if (group.i(content)) 4 else 2) or changed
    } else {
        changed
    }
    // The ru0.b flag is ((dirty shl 3) and 0x70) or 8, so dirty 4 yields 40 and dirty 2 yields 24.
    if (group.z(dirty and 1, (dirty and 3) != 2)) {
        // Content sees no ripple configuration and NoIndication
        ru0.b(
            arrayOf<ProvidedValue<*>>(dh4.a.a(null), dc2.a.a(NoIndication)),
            content,
            group,
            ((dirty shl 3) and 0x70) or 8
        )
    } else {
        group.s()
    }
    val scope = group.V()
    if (scope != null) {
        // Re-invokes this function with the same content and with changed having bit 1 set, passed
        // through si4.a. The Int it receives is ignored.
        scope.d = { nextComposer: Composer, _: Int ->
            DisableClickRipple(content, nextComposer, si4.a(changed or 1))
            Unit
        }
    }
}

/**
 * Forwards with currentComposer and changed 0. The JvmName keeps this form's JVM name apart from
 * the three-argument overload.
 */
@Composable
@JvmName("DisableClickRippleComposable")
fun DisableClickRipple(content: @Composable () -> Unit) =
    DisableClickRipple(content.asDecompiled(), currentComposer, 0)

fun MyApplicationTheme(content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
    val group = composer.n(-1800960909)
    val dirty = if ((changed and 6) == 0) {
        (if (group.i(content)) 4 else 2) or changed
    } else {
        changed
    }
    if (group.z(dirty and 1, (dirty and 3) != 2)) {
        val palette = AppThemeController.palette
        val view = group.E(LocalView) as View

        // Edit-mode views skip the window setup. Either branch is followed by the shared
        // group.T(false).
        if (!view.isInEditMode) {
            group.J(305261586)
            // Boolean or evaluates both sides, so group.i(view) and group.I(palette) both run
            // every time. Using || would skip the palette call whenever the view check is true.
            val invalid = group.i(view) or group.I(palette)
            var effect = group.e()
            // The lambda is rebuilt only when view or palette changed or the stored slot equals
            // Composer.a.a. Otherwise the stored one is reused.
            if (invalid || effect == Composer.a.a) {
                // Transparent system bars with icons matching the palette
                effect = {
                    val window = (view.context as Activity).window
                    val barColor = Color.f
                    window.statusBarColor = z78.i(barColor)
                    window.navigationBarColor = z78.i(barColor)
                    WindowCompat.setDecorFitsSystemWindows(window, false)

                    if (Build.VERSION.SDK_INT >= 29) {
                        // This window property exists only from API 29.
                        window.isNavigationBarContrastEnforced = false
                    }

                    val windowInsetsController: WindowInsetsControllerCompat = when {
                        // Levels are checked from the highest down: API 35 and up gets ux5, 30 to
                        // 34 gets tx5, 26 to 29 gets nx5, and anything lower gets mx5. Both e and
                        // d then get palette.isLight.
                        Build.VERSION.SDK_INT >= 35 -> ux5(window)
                        Build.VERSION.SDK_INT >= 30 -> tx5(window)
                        Build.VERSION.SDK_INT >= 26 -> nx5(window)
                        else -> mx5(window)
                    }
                    windowInsetsController.e(palette.isLight)
                    windowInsetsController.d(palette.isLight)
                    Unit
                }
                group.B(effect)
            }
            @Suppress("UNCHECKED_CAST")
            group.u(effect as () -> Unit)
        } else {
            group.J(303209231)
        }
        group.T(false)

        // Both calls take the same sixteen arguments in the same order and differ only in using
        // jk0.e for light and jk0.b for dark, so any edit must keep both lists in step.
        val colorScheme: ColorScheme = if (palette.isLight) {
            jk0.e(
                palette.interactive,
                palette.onAccent,
                palette.green,
                palette.onAccent,
                palette.pink,
                palette.onAccent,
                palette.bg,
                palette.textMain,
                palette.panel,
                palette.textMain,
                palette.interactiveMuted,
                palette.textSub,
                0L,
                0L,
                palette.grayLight,
                -67626596
            )
        } else {
            jk0.b(
                palette.interactive,
                palette.onAccent,
                palette.green,
                palette.onAccent,
                palette.pink,
                palette.onAccent,
                palette.bg,
                palette.textMain,
                palette.panel,
                palette.textMain,
                palette.interactiveMuted,
                palette.textSub,
                0L,
                0L,
                palette.grayLight,
                -67626596
            )
        }

        val typography = Typography
        bb3.b(
            colorScheme,
            AppShapes,
            typography,
            qn0.b(21664543, { innerComposer: Composer, innerChanged: Int ->
                if (innerComposer.z(innerChanged and 1, (innerChanged and 3) != 2)) {
                    // Content always receives changed 0 here, so it gets no dirty bits from this
                    // lambda.
                    content.invoke(innerComposer, 0)
                } else {
                    innerComposer.s()
                }
                Unit
            }, group),
            group,
            3504,
            0
        )
    } else {
        group.s()
    }
    val scope = group.V()
    if (scope != null) {
        scope.d = { nextComposer: Composer, _: Int ->
            MyApplicationTheme(content, nextComposer, si4.a(changed or 1))
            Unit
        }
    }
}

@Composable
@JvmName("MyApplicationThemeComposable")
fun MyApplicationTheme(content: @Composable () -> Unit) =
    MyApplicationTheme(content.asDecompiled(), currentComposer, 0)
