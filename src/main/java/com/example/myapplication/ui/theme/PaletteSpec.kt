package com.example.myapplication.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * One complete color set for an AppThemeId, with isLight marking light palettes.
 */
private data class PaletteSpec(
    val id: AppThemeId,
    val primary: Color,
    val primaryMuted: Color,
    val accent: Color,
    val interactiveTint: Float,
    val interactiveMutedTint: Float,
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
    val isLight: Boolean
)
