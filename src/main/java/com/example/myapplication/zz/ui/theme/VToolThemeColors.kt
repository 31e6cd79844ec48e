/*
 * Exposes palette colors as Long values through getters that read AppThemeController.palette on
 * each call, plus Color properties and two Brush builders layered on those getters. The
 * @Composable properties pass currentComposer and 0 to the scalar getters and wrap the Long with
 * xj0. backgroundBrush and cardBrush call the scalar getters with changed narrowed by the mask
 * 0xe.
 */
package com.example.myapplication.zz.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import com.example.myapplication.ui.theme.AppThemeController
import unnamed.xj0
import unnamed.*
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Brush

/**
 * Theme-aware semantic-color getters.
 *
 * Each getter reads its color from `AppThemeController.palette`, so panel
 * code that uses `VToolThemeColors.getX(...)` follows the active theme.
 */
object VToolThemeColors {
    // -- Scalars ----------------------------------------------------

    fun getAccent(composer: Composer, changed: Int): Long = AppThemeController.palette.interactive.value.toLong()
    fun getAccentDim(composer: Composer, changed: Int): Long = Color.b(0.65f, AppThemeController.palette.interactive)
    fun getBg(composer: Composer, changed: Int): Long = AppThemeController.palette.bg.value.toLong()
    fun getBgMid(composer: Composer, changed: Int): Long = AppThemeController.palette.panel.value.toLong()
    fun getInkDeep(composer: Composer, changed: Int): Long = AppThemeController.palette.inkDeep.value.toLong()
    fun getDanger(composer: Composer, changed: Int): Long = AppThemeController.palette.pink.value.toLong()
    /**
     * Passes 0.72f to Color.b for every palette, while techGlass picks 0.92f or 0.72f depending on
     * isLight.
     */
    fun getGlass(composer: Composer, changed: Int): Long = Color.b(0.72f, AppThemeController.palette.panel)
    fun getLine(composer: Composer, changed: Int): Long = AppThemeController.palette.grayLight.value.toLong()
    fun getMuted(composer: Composer, changed: Int): Long = AppThemeController.palette.textSub.value.toLong()
    fun getOk(composer: Composer, changed: Int): Long = AppThemeController.palette.green.value.toLong()
    fun getOnAccent(composer: Composer, changed: Int): Long = AppThemeController.palette.onAccent.value.toLong()
    /**
     * getSurface and getLine both return grayLight, so a change to that palette entry changes
     * both.
     */
    fun getSurface(composer: Composer, changed: Int): Long = AppThemeController.palette.grayLight.value.toLong()
    fun getSurfaceHi(composer: Composer, changed: Int): Long = AppThemeController.palette.interactiveMuted.value.toLong()
    fun getText(composer: Composer, changed: Int): Long = AppThemeController.palette.textMain.value.toLong()

    /**
     * The JvmName keeps this getter's JVM name apart from the getAccent method above; the other
     * four properties follow the same pattern.
     */
    @get:JvmName("getAccentColor")
    val accent: Color @Composable get() = xj0(getAccent(currentComposer, 0))
    @get:JvmName("getTextColor")
    val text: Color @Composable get() = xj0(getText(currentComposer, 0))
    @get:JvmName("getMutedColor")
    val muted: Color @Composable get() = xj0(getMuted(currentComposer, 0))
    @get:JvmName("getOkColor")
    val ok: Color @Composable get() = xj0(getOk(currentComposer, 0))
    @get:JvmName("getDangerColor")
    val danger: Color @Composable get() = xj0(getDanger(currentComposer, 0))

    // -- Brush helpers ----------------------------------------------

    fun backgroundBrush(composer: Composer, changed: Int): Brush {
        val p = AppThemeController.palette
        // 0xe is binary 1110, which keeps bits 1 to 3 and clears bit 0; for changed 7, the getters
        // receive 6.
        val childChanged = changed and 0xe
        return if (p.isLight) {
            // Light palettes: flat background fading into a translucent panel
            composer.J(344423365)
            val brush = Brush.a.a(
                listOf(
                    xj0(getBg(composer, childChanged)),
                    xj0(getBg(composer, childChanged)),
                    xj0(Color.b(0.92f, getBgMid(composer, childChanged)))
                )
            )
            composer.A()
            brush
        } else {
            composer.J(344517760)
            // Dark palettes start from inkDeep instead of bg and pass 0.85f rather than 0.92f with
            // bgMid to Color.b.
            val brush = Brush.a.a(
                listOf(
                    xj0(getInkDeep(composer, childChanged)),
                    xj0(getBg(composer, childChanged)),
                    xj0(Color.b(0.85f, getBgMid(composer, childChanged)))
                )
            )
            composer.A()
            brush
        }
    }

    /**
     * Unlike backgroundBrush, this has no isLight branch: for every palette it uses the text color
     * passed to Color.b at 0.08f, then getGlass.
     */
    fun cardBrush(composer: Composer, changed: Int): Brush {
        val childChanged = changed and 0xe
        return Brush.a.a(
            listOf(
                xj0(Color.b(0.08f, getText(composer, childChanged))),
                xj0(getGlass(composer, childChanged))
            )
        )
    }
}
