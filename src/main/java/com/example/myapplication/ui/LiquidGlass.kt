/*
 * Decides whether app surfaces draw as liquid glass and supplies the modifiers and composables
 * that draw them. ProvideAppGlass sets up one shared layer backdrop, LiquidGlassBackdropLayer
 * records the gradient page wash into it, and content drawn above reads it through
 * LocalLiquidBackdrop so glassCapsule, liquidGlassSurface and LiquidGlassBar can sample and blur
 * it. The theme id from AppThemeController and the SDK level choose between prism glass, plain
 * glass and fallback drawing. The glass effects all go through applyLiquidGlassEffects, whose blur
 * and lens depend on theme and intensity.
 */
package com.example.myapplication.ui

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.myapplication.ui.theme.AppThemeController
import com.example.myapplication.ui.theme.AppThemeId
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.BackdropEffectScope
import com.kyant.backdrop.backdrops.LayerBackdrop
import com.kyant.backdrop.backdrops.emptyBackdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.lens
import com.kyant.backdrop.effects.vibrancy
import com.kyant.backdrop.highlight.Highlight
import com.kyant.backdrop.highlight.HighlightStyle
import com.kyant.backdrop.shadow.InnerShadow
import com.kyant.backdrop.shadow.Shadow
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.rememberHazeState
import kotlin.math.max
import unnamed.xc0
import unnamed.runComposable

// Backdrop sampled by liquid glass surfaces; emptyBackdrop() when none is provided.
val LocalLiquidBackdrop = staticCompositionLocalOf<Backdrop> { emptyBackdrop() }

/**
 * Android 12 (API 31) is the floor; isLiquidGlassActive and ProvideAppGlass both check it, so
 * below it glass surfaces fall back.
 */
fun isLiquidBackdropSupported(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/**
 * True for both LiquidGlass and PrismGlass, so prism counts as a kind of glass; code that must
 * tell them apart checks isPrismGlassActive as well.
 */
fun isLiquidGlassActive(): Boolean {
    val id = AppThemeController.currentId
    return (id == AppThemeId.LiquidGlass || id == AppThemeId.PrismGlass) &&
        isLiquidBackdropSupported()
}

fun isPrismGlassActive(): Boolean =
    AppThemeController.currentId == AppThemeId.PrismGlass && isLiquidBackdropSupported()

/**
 * Returns the receiver untouched when glass is off or no real backdrop was provided; otherwise
 * draws strong glass with a brighter highlight (0.9 vs 0.7) under prism.
 */
@Composable
fun Modifier.glassCapsule(): Modifier {
    if (!isLiquidGlassActive()) return this
    val backdrop = LocalLiquidBackdrop.current
    // The empty backdrop is the local's default and what ProvideAppGlass supplies on unsupported
    // devices, so there is nothing to sample.
    if (backdrop === emptyBackdrop()) return this
    val prism = isPrismGlassActive()
    return this.drawBackdrop(
        backdrop = backdrop,
        shape = { xc0(0) },
        effects = {
            applyLiquidGlassEffects(intensity = LiquidGlassIntensity.Strong)
        },
        highlight = { Highlight.Default.copy(alpha = if (prism) 0.9f else 0.7f) },
        shadow = { Shadow(radius = 16.dp, color = Color.Black.copy(alpha = 0.28f)) },
        onDrawSurface = {
            if (prism) {
                // Prism tints with two thin layers, faint white then a colored layer at 0.1 alpha,
                // instead of the single stronger white used otherwise.
                drawRect(Color.White.copy(alpha = 0.08f))
                drawRect(Color(0xFF4C8DFF).copy(alpha = 0.1f))
            } else {
                drawRect(Color.White.copy(alpha = 0.18f))
            }
        },
    )
}

/**
 * With glass off it clips to the rounded shape and fills the palette's panel color; with glass on
 * it delegates to liquidGlassSurface with chromatic forced off, so even prism gets no chromatic
 * lens here.
 */
@Composable
fun Modifier.glassPanel(cornerRadius: Dp = 16.dp): Modifier {
    val panel = AppThemeController.palette.panel
    return if (isLiquidGlassActive()) {
        liquidGlassSurface(
            cornerRadius = cornerRadius,
            alpha = if (isPrismGlassActive()) 0.08f else 0.42f,
            intensity = LiquidGlassIntensity.Strong,
            chromatic = false,
        )
    } else {
        this.clip(RoundedCornerShape(cornerRadius)).background(panel)
    }
}

/**
 * chromatic = null follows the theme: on under prism, off otherwise. The lens it feeds is applied
 * only under prism on API 33+, so the flag has effect only there.
 */
@Composable
fun Modifier.liquidGlassSurface(
    cornerRadius: Dp = 20.dp,
    alpha: Float = 0.10f,
    intensity: LiquidGlassIntensity = LiquidGlassIntensity.Strong,
    chromatic: Boolean? = null,
): Modifier {
    if (!isLiquidGlassActive()) return this
    val backdrop = LocalLiquidBackdrop.current
    if (backdrop === emptyBackdrop()) return this
    val prism = AppThemeController.currentId == AppThemeId.PrismGlass
    val useChromatic = chromatic ?: prism
    return this.drawBackdrop(
        backdrop = backdrop,
        shape = { RoundedCornerShape(cornerRadius) },
        effects = {
            applyLiquidGlassEffects(
                intensity = intensity,
                chromatic = useChromatic,
            )
        },
        highlight = {
            if (prism) {
                Highlight.Default.copy(alpha = 0.55f)
            } else {
                Highlight(width = 0.6.dp, alpha = 0.28f, style = HighlightStyle.Plain)
            }
        },
        shadow = { Shadow(radius = 16.dp, color = Color.Black.copy(alpha = 0.22f)) },
        onDrawSurface = {
            if (prism) {
                drawRect(Color.White.copy(alpha = 0.06f))
                drawRect(Color(0xFF4C8DFF).copy(alpha = 0.05f))
            } else {
                // Only this non-prism overlay reads the alpha parameter; the prism overlays above
                // use fixed values.
                drawRect(Color.White.copy(alpha = alpha))
            }
        },
    )
}

/**
 * Light palettes get a fixed three-stop gradient; dark ones build it from the palette (inkDeep,
 * bg, then panel at 0.9 alpha), top to bottom.
 */
@Composable
fun LiquidGlassPageWash(modifier: Modifier = Modifier) {
    val palette = AppThemeController.palette
    val (hue0, hue1, hue2) = if (palette.isLight) {
        Triple(
            Color(0xFFFBF8FF),
            Color(0xFFF3F0FA),
            Color(0xFFE8E2FF),
        )
    } else {
        Triple(
            palette.inkDeep,
            palette.bg,
            palette.panel.copy(alpha = 0.9f),
        )
    }
    Box(modifier.fillMaxSize().background(Brush.verticalGradient(listOf(hue0, hue1, hue2))))
}

/**
 * The layer backdrop is remembered even when unsupported, but then only the empty backdrop is
 * provided and no layer is drawn, so glass modifiers below do nothing. Inside the Box the layer
 * comes first so the content is drawn over it.
 */
@Composable
fun ProvideAppGlass(content: @Composable () -> Unit) {
    val hazeState = rememberHazeState()
    val supported = isLiquidBackdropSupported()
    val backdrop = rememberLayerBackdrop()
    CompositionLocalProvider(
        LocalHazeState provides hazeState,
        LocalLiquidBackdrop provides if (supported) backdrop else emptyBackdrop(),
    ) {
        Box(Modifier.fillMaxSize()) {
            if (supported) {
                LiquidGlassBackdropLayer(state = backdrop)
            }
            content()
        }
    }
}

/**
 * Draws the page wash while recording it into state via layerBackdrop; glass surfaces sample this
 * recording, not the content beside them.
 */
@Composable
fun LiquidGlassBackdropLayer(
    state: LayerBackdrop,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .layerBackdrop(state)
    ) {
        LiquidGlassPageWash()
    }
}

/**
 * Effects run in order vibrancy, blur, lens.
 */
private fun BackdropEffectScope.applyLiquidGlassEffects(
    intensity: LiquidGlassIntensity,
    chromatic: Boolean = AppThemeController.currentId == AppThemeId.PrismGlass,
) {
    val prism = AppThemeController.currentId == AppThemeId.PrismGlass
    // Surfaces this small get no effects at all.
    if (size.minDimension < 2f) return
    vibrancy()
    if (Build.VERSION.SDK_INT >= 31) {
        // Prism always uses 22dp whatever the intensity; otherwise Normal gives 28dp, Strong 36dp,
        // any other intensity 42dp. Example: Strong on a plain glass theme at density 2 gives
        // blur(72px).
        val blurRadius = when {
            prism -> 22.dp
            intensity == LiquidGlassIntensity.Normal -> 28.dp
            intensity == LiquidGlassIntensity.Strong -> 36.dp
            else -> 42.dp
        }
        blur(blurRadius.toPx())
    }
    if (prism && Build.VERSION.SDK_INT >= 33) {
        val minDimension = size.minDimension
        if (minDimension < 2f) return
        // The second argument is a tenth of the shorter side but at least 32dp; for a 400 by 1000
        // px surface at density 2 that is max(40, 64) = 64px.
        lens(22.dp.toPx(), max(minDimension * 0.1f, 32.dp.toPx()), true, chromatic)
    }
}

/**
 * With glass active the page stays transparent so the wash drawn beneath by ProvideAppGlass shows
 * through; otherwise it paints the palette bg.
 */
@Composable
fun Modifier.vtoolPageBackground(): Modifier {
    val p = AppThemeController.palette
    if (isLiquidGlassActive()) return this
    return this.background(p.bg)
}

/** vtoolPageBackground as decompiled callers call it, with an explicit composer. */
@JvmName("vtoolPageBackgroundDecompiled")
fun vtoolPageBackground(modifier: Modifier, composer: Composer, changed: Int): Modifier =
    composer.runComposable { modifier.vtoolPageBackground() }

/**
 * With glass active, state, shape and elevation are ignored and the current backdrop is passed on
 * whatever it is; otherwise the haze-based bar gets every argument except cornerRadius.
 */
@Composable
fun AppGlassBar(
    state: HazeState,
    isDark: Boolean,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(24.dp),
    elevation: Dp = 16.dp,
    cornerRadius: Dp = 24.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    if (isLiquidGlassActive()) {
        LiquidGlassBar(
            backdrop = LocalLiquidBackdrop.current,
            isDark = isDark,
            modifier = modifier,
            cornerRadius = cornerRadius,
            content = content,
        )
    } else {
        AppleGlassBar(state, isDark, modifier, shape, elevation, content)
    }
}

/**
 * Prism adds a strong highlight and a 14dp inner shadow; plain glass turns both off with zero
 * width, radius and alpha and relies on the white overlay, 0.38 alpha when dark and 0.1 when
 * light.
 */
@Composable
fun LiquidGlassBar(
    backdrop: Backdrop,
    isDark: Boolean,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 24.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    val prism = AppThemeController.currentId == AppThemeId.PrismGlass
    Box(
        modifier = modifier.drawBackdrop(
            backdrop = backdrop,
            shape = { RoundedCornerShape(cornerRadius) },
            effects = {
                applyLiquidGlassEffects(intensity = LiquidGlassIntensity.Strong)
            },
            highlight = {
                if (prism) {
                    Highlight.Default.copy(alpha = 0.92f)
                } else {
                    Highlight(width = 0.dp, alpha = 0f, style = HighlightStyle.Plain)
                }
            },
            shadow = {
                Shadow(radius = 20.dp, color = Color.Black.copy(alpha = if (prism) 0.38f else 0.26f))
            },
            innerShadow = {
                if (prism) {
                    InnerShadow(radius = 14.dp, alpha = 0.42f)
                } else {
                    InnerShadow(radius = 0.dp, alpha = 0f)
                }
            },
            onDrawSurface = {
                if (prism) {
                    drawRect(Color.White.copy(alpha = 0.06f))
                    drawRect(Color(0xFF4C8DFF).copy(alpha = 0.05f))
                } else {
                    drawRect(Color.White.copy(alpha = if (isDark) 0.38f else 0.1f))
                }
            },
        ),
        contentAlignment = Alignment.Center,
        content = content,
    )
}
