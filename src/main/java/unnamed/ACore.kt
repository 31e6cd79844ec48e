@file:Suppress("ClassName", "FunctionName", "unused")

package unnamed

import android.graphics.ImageDecoder
import android.os.Build
import android.view.Window
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

// AndroidX core window calls and the glass library's helpers under the names R8 gave them.

object xv5 {
    fun a(window: Window, decorFitsSystemWindows: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}

/** R8 API outline (API 29): the navigation bar gets no contrast scrim. */
object ij5 {
    fun a(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}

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

/** Checks before backdrop effects: blur needs RenderEffect (API 31), lens a RuntimeShader (API 33). */
object oz3 {
    fun a(): Boolean = Build.VERSION.SDK_INT >= 31
    fun b(): Boolean = Build.VERSION.SDK_INT >= 33
}

/**
 * The capsule shapes of the glass surfaces. Their library (continuous-corner shapes) is not
 * served; the plain rounded shapes of foundation stand in for them.
 */
fun xc0(id: Int): Shape = CircleShape
fun th4(cornerRadius: Dp): Shape = RoundedCornerShape(cornerRadius)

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
