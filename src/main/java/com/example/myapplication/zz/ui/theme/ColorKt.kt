package com.example.myapplication.zz.ui.theme

import com.example.myapplication.ui.theme.AppThemeController
import unnamed.*
import androidx.compose.ui.graphics.Color

// Color getters that read the active AppThemeController.palette on every
// access, so each call returns the color of the current theme.
val techBg: Long         get() = AppThemeController.palette.bg.value.toLong()
val techBgMid: Long      get() = AppThemeController.palette.panel.value.toLong()
/**
 * techSurface and techLine both map to grayLight, so they match in every palette.
 */
val techSurface: Long    get() = AppThemeController.palette.grayLight.value.toLong()
val techSurfaceHi: Long  get() = AppThemeController.palette.interactiveMuted.value.toLong()
val techGlass: Long      get() {
    val p = AppThemeController.palette
    // Light palettes keep the panel almost opaque, dark ones let more through
    val a = if (p.isLight) 0.92f else 0.72f
    return Color.b(a, p.panel)
}
val techGlassHi: Long    get() {
    val p = AppThemeController.palette
    // Light palettes tint with textMain at 0.05. Dark palettes use the fixed Color.c at 0.08 instead
    // of a palette color.
    val a = if (p.isLight) 0.05f else 0.08f
    val base = if (p.isLight) p.textMain else Color.c
    return Color.b(a, base)
}
val techCyan: Long       get() = AppThemeController.palette.interactive.value.toLong()
/**
 * Same factor and source as VToolThemeColors.getAccentDim; change both together.
 */
val techCyanDim: Long    get() = Color.b(0.65f, AppThemeController.palette.interactive)
val techBlue: Long       get() = AppThemeController.palette.accent.value.toLong()
val techText: Long       get() = AppThemeController.palette.textMain.value.toLong()
val techMuted: Long      get() = AppThemeController.palette.textSub.value.toLong()
val techOk: Long         get() = AppThemeController.palette.green.value.toLong()
val techDanger: Long     get() = AppThemeController.palette.pink.value.toLong()
val techOnPrimary: Long  get() = AppThemeController.palette.onAccent.value.toLong()
val techLine: Long       get() = AppThemeController.palette.grayLight.value.toLong()
