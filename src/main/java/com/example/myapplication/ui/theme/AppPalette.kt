package com.example.myapplication.ui.theme

import androidx.compose.ui.graphics.Color

/** 一套完整配色语义。 */
data class AppPalette(
    val id: AppThemeId,
    val primary: Color,
    val primaryMuted: Color,
    val interactive: Color,
    val interactiveMuted: Color,
    val accent: Color,
    val orange: Color,
    val orangeBg: Color,
    val green: Color,
    val greenBg: Color,
    val pink: Color,
    val pinkBg: Color,
    val purple: Color,
    val gray: Color,
    val grayLight: Color,
    val bg: Color,
    val textMain: Color,
    val textSub: Color,
    val panel: Color,
    val onAccent: Color,
    val inkDeep: Color,
    val isLight: Boolean,
)
