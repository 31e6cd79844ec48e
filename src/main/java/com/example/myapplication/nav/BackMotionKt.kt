@file:JvmName("BackMotionKt")

package com.example.myapplication.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged

/** Composition-local holding the app's [BackMotionController]; must be provided. */
val LocalBackMotion = androidx.compose.runtime.staticCompositionLocalOf { requireBackMotion() }

private fun requireBackMotion(): BackMotionController =
    throw IllegalStateException("LocalBackMotion 未提供")

/**
 * Layer modifier that shifts the content by [BackMotionController.px] and
 * reports the content width to the controller.
 */
@Composable
fun Modifier.backSlideLayer(enabled: Boolean = true): Modifier {
    val ctrl = LocalBackMotion.current
    // Read before the enabled check, so this composable recomposes on every offset change even
    // when disabled.
    val px = ctrl.px
    if (!enabled) return this
    return this.onSizeChanged { size ->
        ctrl.widthPx = size.width.toFloat().coerceAtLeast(1f)
    }.graphicsLayer {
        translationX = px
        // The shadow shows only while the content is shifted.
        shadowElevation = if (px > 0f) 18f else 0f
        clip = false
    }
}
