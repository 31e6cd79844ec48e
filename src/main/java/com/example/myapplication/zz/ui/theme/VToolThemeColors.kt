package com.example.myapplication.zz.ui.theme

import com.example.myapplication.ui.theme.AppThemeController
import unnamed.a20
import unnamed.oj0
import unnamed.wt0
import unnamed.xj0
import unnamed.*

/**
 * Theme-aware semantic-color getters.
 *
 * Each getter reads its color from `AppThemeController.palette`, so panel
 * code that uses `VToolThemeColors.getX(...)` follows the active theme.
 */
object VToolThemeColors {
    // -- Scalars ----------------------------------------------------

    fun getAccent(composer: wt0, changed: Int): Long = AppThemeController.palette.interactive
    fun getAccentDim(composer: wt0, changed: Int): Long = xj0.b(0.65f, AppThemeController.palette.interactive)
    fun getBg(composer: wt0, changed: Int): Long = AppThemeController.palette.bg
    fun getBgMid(composer: wt0, changed: Int): Long = AppThemeController.palette.panel
    fun getInkDeep(composer: wt0, changed: Int): Long = AppThemeController.palette.inkDeep
    fun getDanger(composer: wt0, changed: Int): Long = AppThemeController.palette.pink
    /**
     * The factor is 0.72 for every palette. techGlass uses 0.92 on light palettes, so the two
     * differ there.
     */
    fun getGlass(composer: wt0, changed: Int): Long = xj0.b(0.72f, AppThemeController.palette.panel)
    fun getLine(composer: wt0, changed: Int): Long = AppThemeController.palette.grayLight
    fun getMuted(composer: wt0, changed: Int): Long = AppThemeController.palette.textSub
    fun getOk(composer: wt0, changed: Int): Long = AppThemeController.palette.green
    fun getOnAccent(composer: wt0, changed: Int): Long = AppThemeController.palette.onAccent
    /**
     * getSurface and getLine both return grayLight.
     */
    fun getSurface(composer: wt0, changed: Int): Long = AppThemeController.palette.grayLight
    fun getSurfaceHi(composer: wt0, changed: Int): Long = AppThemeController.palette.interactiveMuted
    fun getText(composer: wt0, changed: Int): Long = AppThemeController.palette.textMain

    // -- Brush helpers ----------------------------------------------

    fun backgroundBrush(composer: wt0, changed: Int): a20 {
        val p = AppThemeController.palette
        // The color getters ignore both of their arguments, so this mask has no effect on the
        // colors returned.
        val childChanged = changed and 0xe
        return if (p.isLight) {
            // Light palettes: flat background fading into a translucent panel
            composer.J(344423365)
            // Listing bg twice keeps the start flat before it blends toward the panel at 0.92.
            val brush = a20.a.a(
                oj0.g(
                    xj0(getBg(composer, childChanged)),
                    xj0(getBg(composer, childChanged)),
                    xj0(xj0.b(0.92f, getBgMid(composer, childChanged)))
                )
            )
            composer.A()
            brush
        } else {
            composer.J(344517760)
            // The dark branch starts from inkDeep instead of bg and ends on the panel at 0.85.
            val brush = a20.a.a(
                oj0.g(
                    xj0(getInkDeep(composer, childChanged)),
                    xj0(getBg(composer, childChanged)),
                    xj0(xj0.b(0.85f, getBgMid(composer, childChanged)))
                )
            )
            composer.A()
            brush
        }
    }

    /**
     * The first stop is text at 0.08. The second is getGlass, so cards get the fixed 0.72 glass
     * even on light palettes.
     */
    fun cardBrush(composer: wt0, changed: Int): a20 {
        val childChanged = changed and 0xe
        return a20.a.a(
            oj0.g(
                xj0(xj0.b(0.08f, getText(composer, childChanged))),
                xj0(getGlass(composer, childChanged))
            )
        )
    }
}
