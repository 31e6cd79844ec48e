@file:Suppress("ClassName", "FunctionName", "unused")

package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.Animatable

// Compose animation-core under the names R8 gave it.

/** value, animateTo(target, spec) (initialVelocity and block left at their defaults), stop(). */
fun <T, V : AnimationVector> Animatable<T, V>.d(): T = value
suspend fun <T, V : AnimationVector> Animatable<T, V>.c(targetValue: T, animationSpec: AnimationSpec<T>) =
    animateTo(targetValue, animationSpec)
suspend fun <T, V : AnimationVector> Animatable<T, V>.f() = stop()

/** tween$default: mask bit 0 durationMillis, bit 1 delayMillis, bit 2 easing. Its callers animate Floats. */
object km {
    fun d(durationMillis: Int, delayMillis: Int, easing: Easing?, default: Int): TweenSpec<Float> = tween(
        durationMillis = if (default and 1 != 0) AnimationConstants.DefaultDurationMillis else durationMillis,
        delayMillis = if (default and 2 != 0) 0 else delayMillis,
        easing = if (default and 4 != 0) FastOutSlowInEasing else easing!!,
    )
}

/** The exit easing of the outgoing page. */
object vi1 {
    val a: Easing get() = FastOutLinearInEasing
}
