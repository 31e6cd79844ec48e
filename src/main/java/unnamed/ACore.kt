@file:Suppress("ClassName", "FunctionName", "unused")

package unnamed

import android.graphics.ImageDecoder
import android.view.Window
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape
import androidx.core.view.WindowInsetsControllerCompat

// AndroidX core window calls and the glass library's helpers under the names R8 gave them.

/**
 * WindowInsetsControllerCompat; the Impl23/26/30/35 constructors are its per-SDK implementations,
 * which the public constructor picks by the same SDK levels.
 */
fun mx5(window: Window): WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
fun nx5(window: Window): WindowInsetsControllerCompat = mx5(window)
fun tx5(window: Window): WindowInsetsControllerCompat = mx5(window)
fun ux5(window: Window): WindowInsetsControllerCompat = mx5(window)

fun WindowInsetsControllerCompat.e(light: Boolean) {
    isAppearanceLightStatusBars = light
}

fun WindowInsetsControllerCompat.d(light: Boolean) {
    isAppearanceLightNavigationBars = light
}

/**
 * The capsule shapes of the glass surfaces. Their library (continuous-corner shapes) is not
 * served; the plain rounded shapes of foundation stand in for them.
 */
fun xc0(id: Int): Shape = CircleShape

/** R8 API outlines (API 28) of two ImageDecoder setters: software pixels that can be re-encoded. */
object ImageDecoderTweaks {
    fun applyFirst(decoder: ImageDecoder) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}

object ImageDecoderExtraTweaks {
    fun applySecond(decoder: ImageDecoder) {
        decoder.isMutableRequired = true
    }
}
