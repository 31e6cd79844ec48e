/*
 * Tag colors for dark surfaces: each hue pairs with a dim Bg fill, except purple, which has none.
 */
package com.example.myapplication.ui.theme

import androidx.compose.ui.graphics.Color

internal object TagDark {
    val orange = Color(0xFFE5B567)
    val orangeBg = Color(0xFF2A2418)
    val green = Color(0xFF72C896)
    val greenBg = Color(0xFF1A2A22)
    val pink = Color(0xFFE892A8)
    val pinkBg = Color(0xFF2A1C22)
    val purple = Color(0xFFB8A8E0)
}
