/*
 * Defines the fixed set of colour palettes, one for each AppThemeId, and exposes them as the
 * public map palettes. Each theme is written as a private PaletteSpec. When the file's top-level
 * values initialize, every spec is passed through buildPalette. That step copies the spec's
 * colours across unchanged and derives the two interactive colours by mixing primary and accent
 * with blendColor. The finished map is built once and then read by theme id, for example by
 * AppThemeController.palette.
 */
package com.example.myapplication.ui.theme

import androidx.compose.ui.graphics.Color

private val Ink = Color(0xFF111111)

private val Paper = Color(0xFFF3F2EF)

private val PaperPanel = Color(0xFFFFFFFF)

private val PaperMuted = Color(0xFF6E6E6E)

private val GlassBlue = Color(0xFF4F8EF7)
private val GlassBlueLight = Color(0xFF3D74E8)

/**
 * Source form of a palette. It matches AppPalette except that interactive and interactiveMuted are
 * not given as colours but as the weights interactiveTint and interactiveMutedTint, which
 * buildPalette turns into colours by blending toward accent.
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
    val isLight: Boolean,
)

/** 按 [tintWeight]（限制在 0..1）在各通道上线性混合 [base] 与 [tint]。 */
private fun blendColor(base: Color, tint: Color, tintWeight: Float): Color {
    // Clamping keeps the mix between the two inputs: a weight of 1.5 becomes 1 and yields tint
    // exactly, and a negative weight becomes 0 and yields base.
    val weight = tintWeight.coerceIn(0f, 1f)
    // Each channel, alpha included, is base times (1 − weight) plus tint times weight; for a
    // channel of 0.2 in base and 1.0 in tint at weight 0.35, the result is 0.2 × 0.65 + 1.0 × 0.35
    // = 0.48.
    return Color(
        red = base.red * (1f - weight) + tint.red * weight,
        green = base.green * (1f - weight) + tint.green * weight,
        blue = base.blue * (1f - weight) + tint.blue * weight,
        alpha = base.alpha * (1f - weight) + tint.alpha * weight,
    )
}

/**
 * The map is keyed by each spec's id through associate, so a repeated id would keep only the last
 * spec. The four specs cover every AppThemeId constant, which lets callers use getValue without
 * hitting a missing key.
 */
val palettes: Map<AppThemeId, AppPalette> = listOf(
    PaletteSpec(
        id = AppThemeId.QuietNight,
        primary = Color(0xFF8B7CFF),
        primaryMuted = Color(0xFF2A2158),
        accent = Color(0xFFB794FF),
        interactiveTint = 0.35f,
        interactiveMutedTint = 0.28f,
        orange = TagDark.orange,
        orangeBg = TagDark.orangeBg,
        green = TagDark.green,
        greenBg = TagDark.greenBg,
        pink = TagDark.pink,
        pinkBg = TagDark.pinkBg,
        purple = Color(0xFFB794FF),
        gray = Color(0xFFA89BC8),
        grayLight = Color(0xFF3A2F66),
        bg = Color(0xFF120C24),
        textMain = Color(0xFFF4F0FF),
        textSub = Color(0xFFA89BC8),
        panel = Color(0xFF1C1536),
        onAccent = Color(0xFFFFFFFF),
        inkDeep = Color(0xFF090616),
        isLight = false,
    ),
    PaletteSpec(
        id = AppThemeId.Daylight,
        primary = Color(0xFF4F3BFF),
        primaryMuted = Color(0xFFD9CFFF),
        accent = Color(0xFF7C3AED),
        interactiveTint = 0.55f,
        interactiveMutedTint = 0.62f,
        orange = TagLight.orange,
        orangeBg = TagLight.orangeBg,
        green = TagLight.green,
        greenBg = TagLight.greenBg,
        pink = TagLight.pink,
        pinkBg = TagLight.pinkBg,
        purple = Color(0xFF6D28D9),
        gray = Color(0xFF5C5488),
        grayLight = Color(0xFFE6E1F0),
        bg = Color(0xFFF8F7FC),
        textMain = Color(0xFF160F33),
        textSub = Color(0xFF5C5488),
        panel = Color(0xFFFFFFFF),
        onAccent = Color(0xFFFFFFFF),
        inkDeep = Color(0xFF2A1468),
        isLight = true,
    ),
    PaletteSpec(
        id = AppThemeId.LiquidGlass,
        primary = Color(0xFF5B4DFF),
        primaryMuted = Color(0xFFE6E0FF),
        accent = Color(0xFF8B6CFF),
        interactiveTint = 0.22f,
        interactiveMutedTint = 0.28f,
        orange = TagLight.orange,
        orangeBg = TagLight.orangeBg,
        green = TagLight.green,
        greenBg = TagLight.greenBg,
        pink = TagLight.pink,
        pinkBg = TagLight.pinkBg,
        purple = TagLight.purple,
        gray = Color(0xFF6B7285),
        grayLight = Color(0xFFE2E8F0),
        bg = Color(0xFFF7F8FC),
        textMain = Color(0xFF1A1D24),
        textSub = Color(0xFF6B7285),
        panel = Color(0xFFFFFFFF),
        onAccent = Color(0xFFFFFFFF),
        inkDeep = Color(0xFF1A2438),
        isLight = true,
    ),
    PaletteSpec(
        id = AppThemeId.PrismGlass,
        primary = GlassBlue,
        primaryMuted = Color(0xFF1A2840),
        accent = Color(0xFF7EC8FF),
        interactiveTint = 0.2f,
        interactiveMutedTint = 0.14f,
        orange = TagDark.orange,
        orangeBg = TagDark.orangeBg,
        green = TagDark.green,
        greenBg = TagDark.greenBg,
        pink = TagDark.pink,
        pinkBg = TagDark.pinkBg,
        purple = TagDark.purple,
        gray = Color(0xFF8B97B0),
        grayLight = Color(0xFF2A3448),
        bg = Color(0xFF0C1018),
        textMain = Color(0xFFF2F5FA),
        textSub = Color(0xFF8B97B0),
        panel = Color(0xFF161C28),
        onAccent = Color(0xFFFFFFFF),
        inkDeep = Color(0xFF07090E),
        isLight = false,
    ),
).associate { spec ->
    spec.id to spec.buildPalette()
}

/**
 * Turns a spec into the final palette; every field except the two interactive colours passes
 * through unchanged.
 */
private fun PaletteSpec.buildPalette(): AppPalette {
    // interactive sits between primary and accent by interactiveTint; for example, QuietNight's
    // 0.35 keeps 65% of primary in each channel.
    val interactive = blendColor(primary, accent, interactiveTint)
    // interactiveMuted starts from primaryMuted rather than primary, so it stays close to that
    // muted colour while picking up accent by interactiveMutedTint.
    val interactiveMuted = blendColor(primaryMuted, accent, interactiveMutedTint)
    return AppPalette(
        id = id,
        primary = primary,
        primaryMuted = primaryMuted,
        interactive = interactive,
        interactiveMuted = interactiveMuted,
        accent = accent,
        orange = orange,
        orangeBg = orangeBg,
        green = green,
        greenBg = greenBg,
        pink = pink,
        pinkBg = pinkBg,
        purple = purple,
        gray = gray,
        grayLight = grayLight,
        bg = bg,
        textMain = textMain,
        textSub = textSub,
        panel = panel,
        onAccent = onAccent,
        inkDeep = inkDeep,
        isLight = isLight,
    )
}
