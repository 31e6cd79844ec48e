/*
 * Maps an available width to a MallAdaptiveLayout of column count, paddings, preview sizing and
 * two font sizes, and draws a small brand tag in secondary text color. rememberMallAdaptiveLayout
 * caches the computed layout per width, so it is rebuilt only when the width changes.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.textSub

@Composable
internal fun MallBrandTag(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 2.dp, vertical = 1.dp),
        color = textSub,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium
    )
}

// Column count, spacing and font sizes scale with the available width.
fun mallAdaptiveLayout(maxWidth: Dp): MallAdaptiveLayout {
    // Lower bounds are inclusive: 600.dp gives 4 columns, 520.dp gives 3, and 479.dp falls back to
    // 2.
    val columns = when {
        maxWidth >= 600.dp -> 4
        maxWidth >= 480.dp -> 3
        else -> 2
    }
    val padding = when {
        maxWidth < 340.dp -> 16.dp
        maxWidth < 400.dp -> 20.dp
        else -> 22.dp
    }
    val contentPadding = 16.dp
    // A quarter of the width, clamped: 360.dp gives 90.dp, while 500.dp gives 125.dp, which is
    // clamped to 112.dp.
    val previewMinHeight = (maxWidth * 0.25f).coerceIn(80.dp, 112.dp)
    val previewAspectRatio = when {
        columns >= 3 -> 0.92f
        maxWidth < 360.dp -> 0.94f
        else -> 0.96f
    }

    // Arguments are positional, so their order must match the constructor's parameter order.
    return MallAdaptiveLayout(
        columns,
        padding,
        if (maxWidth < 360.dp) 18.dp else 22.dp,
        if (columns >= 3) 12.dp else contentPadding,
        previewAspectRatio,
        previewMinHeight,
        if (maxWidth < 360.dp) 13.sp else 14.sp,
        if (maxWidth < 360.dp) 10.sp else 11.sp
    )
}

@Composable
internal fun rememberMallAdaptiveLayout(maxWidth: Dp): MallAdaptiveLayout {
    // Keyed on maxWidth, so the cached layout is replaced whenever the width changes.
    return remember(maxWidth) { mallAdaptiveLayout(maxWidth) }
}
