/*
 * Defines the app's opaque base colors, then chains alias names onto them, so each Purple, Pink,
 * Blue or Gray name resolves to one base value.
 */
package com.example.myapplication.ui.theme

import androidx.compose.ui.graphics.Color

val SignalCyan = Color(0xFF7EB6FF)
val SignalMint = Color(0xFF7DCEA0)
val SignalCoral = Color(0xFFE8A0B8)
val InkDeep = Color(0xFF0E1014)
val InkPanel = Color(0xFF1C2028)
val InkLine = Color(0xFF2C313C)
val PageBg = Color(0xFF12141A)
val TextPrimary = Color(0xFFF0F2F5)
val TextSecondary = Color(0xFF8B93A7)
val SurfaceMuted = Color(0xFF1C2A3D)

// 语义别名，指向上方的基础色。
val Purple80 = SignalCyan
val PurpleGrey80 = TextSecondary
val Pink80 = SignalCoral

/**
 * The 40 aliases point at the 80 aliases, so both sets share colors; changing a base value changes
 * every alias chained to it.
 */
val Purple40 = Purple80
val PurpleGrey40 = PurpleGrey80
val Pink40 = Pink80

val BlueAccent = Purple40
val BlueLight = SurfaceMuted
val GrayText = PurpleGrey40
val BgLight = PageBg
