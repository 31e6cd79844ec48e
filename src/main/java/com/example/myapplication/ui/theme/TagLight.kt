/*
 * Light-surface tag colors with the same member names as TagDark; Bg fills are pale tints, purple
 * has none.
 */
package com.example.myapplication.ui.theme

import androidx.compose.ui.graphics.Color

internal object TagLight {
    val orange = Color(0xFFD4923A)
    val orangeBg = Color(0xFFF8EEDC)
    val green = Color(0xFF3D9A6E)
    val greenBg = Color(0xFFDFF0E6)
    val pink = Color(0xFFD45A7A)
    val pinkBg = Color(0xFFF8E4EA)
    val purple = Color(0xFF7B6BC9)
}
