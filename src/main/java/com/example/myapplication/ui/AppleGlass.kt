/*
 * Draws frosted-glass surfaces with the Haze blur library, in a light or a dark variant chosen by
 * a Boolean. Two style builders return HazeStyle values, and AppleGlassBar applies appleGlassStyle
 * to a blurred, shadowed, rimmed plate. The HazeState that AppleGlassBar takes should be the one
 * that also marks the blurred backdrop as a source. LocalHazeState lets a parent share that state
 * down the tree.
 */
package com.example.myapplication.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect

// Must be provided by a parent; reading it without a provider throws.
val LocalHazeState = staticCompositionLocalOf<HazeState> {
    error("LocalHazeState not provided")
}

/**
 * Both tints are layered over the blurred backdrop; fallbackTint is what Haze paints instead when
 * blur cannot be rendered. The white tint is much stronger in light mode (alpha 0.36) than in dark
 * mode (0.1).
 */
fun appleGlassStyle(isLight: Boolean): HazeStyle = HazeStyle(
    backgroundColor = if (isLight) Color(0xFFF2F2F7) else Color(0xFF12141A),
    tints = listOf(
        HazeTint(Color.White.copy(alpha = if (isLight) 0.36f else 0.1f)),
        HazeTint(if (isLight) Color(0x14FFFFFF) else Color(0x14000000)),
    ),
    blurRadius = 32.dp,
    noiseFactor = 0.09f,
    fallbackTint = HazeTint(
        if (isLight) Color.White.copy(alpha = 0.86f) else Color(0xD4141820),
    ),
)

/**
 * Compared with appleGlassStyle, this uses a wider blur (44.dp vs 32.dp) and twice the noise (0.18
 * vs 0.09), so the result is more diffuse.
 */
fun frostedPageStyle(isLight: Boolean): HazeStyle = HazeStyle(
    backgroundColor = if (isLight) Color(0xFFF3F4F7) else Color(0xFF16181E),
    tints = listOf(
        HazeTint(
            if (isLight) {
                Color.White.copy(alpha = 0.5f)
            } else {
                Color(0xFF1A1C22).copy(alpha = 0.58f)
            },
        ),
        HazeTint(if (isLight) Color(0x3DE8ECF2) else Color.White.copy(alpha = 0.07f)),
    ),
    blurRadius = 44.dp,
    noiseFactor = 0.18f,
    fallbackTint = HazeTint(
        if (isLight) Color.White.copy(alpha = 0.9f) else Color(0xEE14161C),
    ),
)

/**
 * Glass plate in the given shape: shadow, clipped haze blur, a faint fill
 * gradient and a thin highlight rim.
 */
@Composable
fun AppleGlassBar(
    state: HazeState,
    isLight: Boolean,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(24.dp),
    elevation: Dp = 16.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    // Alpha of the rim's top edge; the highlight fades from this down to 0.05 at the bottom, so
    // light mode gets a bright edge (0.92) and dark mode a softer one (0.48).
    val rim = if (isLight) 0.92f else 0.48f
    // Back plate fill, top to bottom
    val fillTop = if (isLight) {
        Color.White.copy(alpha = 0.22f)
    } else {
        Color.White.copy(alpha = 0.14f)
    }
    val fillMid = if (isLight) {
        Color.White.copy(alpha = 0.06f)
    } else Color.White.copy(alpha = 0.03f)
    val fillBot = if (isLight) {
        Color.Black.copy(alpha = 0.02f)
    } else {
        Color.Black.copy(alpha = 0.1f)
    }
    // Three stops go from faint white at the top to faint black at the bottom; in light mode that
    // is 0.22 white, then 0.06 white, then 0.02 black.
    val fill = Brush.verticalGradient(listOf(fillTop, fillMid, fillBot))
    // Rim highlight used for the border
    val highlight = Brush.verticalGradient(
        listOf(
            Color.White.copy(alpha = rim),
            Color.White.copy(alpha = 0.05f),
        ),
    )
    // Order matters: the shadow comes before clip so it is not cut off, clip bounds the blur to
    // the shape, the fill draws over the blur, and the border draws last on top.
    Box(
        modifier = modifier
            .shadow(
                elevation = elevation,
                shape = shape,
                ambientColor = Color.Black.copy(alpha = if (isLight) 0.14f else 0.42f),
                spotColor = Color.Black.copy(alpha = if (isLight) 0.12f else 0.36f),
            )
            .clip(shape)
            .hazeEffect(state, style = appleGlassStyle(isLight)) {
                blurRadius = 32.dp
                noiseFactor = 0.09f
            }
            .background(fill)
            .border(0.6.dp, highlight, shape),
        contentAlignment = Alignment.Center,
    ) {
        // Content is centered in the plate and drawn above every layer set up by the modifier
        // chain.
        content()
    }
}
