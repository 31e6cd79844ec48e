package com.example.myapplication.nav

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

/**
 * Holds the horizontal offset of the back slide and animates it out
 * ([playExit]) or back to 0 ([cancel]).
 */
class BackMotionController {
    /** Current horizontal slide offset of the top entry, in pixels. */
    private val pxState = androidx.compose.runtime.mutableFloatStateOf(0f)

    val px: Float get() = pxState.floatValue

    /** Width of the host content; used to clamp the drag and as the exit target. */
    var widthPx: Float = 1f

    /** True while an exit or cancel animation runs; [follow] is ignored meanwhile. */
    @Volatile
    var busy: Boolean = false

    /**
     * The second argument is the visibility threshold.
     */
    private val anim = Animatable(0f, 0.01f)

    /** Frame-driven drag follow; ignored if a transaction is in flight. */
    fun follow(dragPx: Float) {
        if (busy) return
        // A width below 1 is treated as 1 so the range never inverts: widthPx 0 gives 0..1.
        pxState.floatValue = dragPx.coerceIn(0f, if (widthPx < 1f) 1f else widthPx)
    }

    /** Animate the current offset out to the full width. No-op when already there. */
    suspend fun playExit() {
        val target = if (widthPx < 1f) 1f else widthPx
        // Within 2 px of the target counts as done, so busy is never set for a finished slide.
        if (pxState.floatValue >= target - 2f) return
        busy = true
        try {
            // Starts the animation from the dragged offset rather than the animatable's last
            // value.
            anim.snapTo(pxState.floatValue)
            val spec = tween<Float>(durationMillis = 280, easing = FastOutSlowInEasing)
            anim.animateTo(targetValue = target, animationSpec = spec) {
                pxState.floatValue = value
            }
        } finally {
            busy = false
        }
    }

    /** Animate back to 0. Snaps to 0 when already close to it. */
    suspend fun cancel() {
        // Offsets of half a pixel or less snap without animating.
        if (pxState.floatValue <= 0.5f) {
            pxState.floatValue = 0f
            return
        }
        busy = true
        try {
            anim.snapTo(pxState.floatValue)
            val spec = spring<Float>(dampingRatio = 0.86f, stiffness = 400f)
            anim.animateTo(targetValue = 0f, animationSpec = spec) {
                pxState.floatValue = value
            }
            // Leaves the offset at exactly 0 whatever the last frame wrote.
            pxState.floatValue = 0f
        } finally {
            busy = false
        }
    }

    /**
     * Clears the offset and busy so follow takes drags again.
     */
    fun reset() {
        pxState.floatValue = 0f
        busy = false
    }
}
