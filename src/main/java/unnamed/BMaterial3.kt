/*
 * Adapts Material 3 components, theme builders and icons to the explicit-Composer, mask-based
 * calling convention used by the layout adapters. Where a component is rebuilt locally,
 * composer.bRun runs the composable call, and each argument comes from the caller only when its
 * $default bit is clear. Colours go through bColor and text units through bTextUnit, while
 * TextOverflow and StrokeCap are matched back from their Int. Other components pass their masks
 * unchanged to BBridge. The theme helpers start from the library's default ColorScheme or
 * Typography and override only the slots whose bits are clear.
 */
@file:Suppress("ClassName", "FunctionName", "UNCHECKED_CAST", "unused", "DEPRECATION")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Watch
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.SheetState
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// Compose material3 and the material icons under the decompiler's names. Where the library's JVM
// entry point has a plain name, BBridge calls it with the callers' masks; where it is name-mangled
// (Color/Dp/TextUnit parameters), the call is rebuilt here from the $default mask (bits at the
// real parameter positions). At sites where R8 folded the mask away, the folded mask is restated.

/** Runs a composable block with a composer handed over explicitly (the decompiled call convention). */
internal fun <T> Composer.bRun(block: @Composable () -> T): T = (block as (Composer, Int) -> T).invoke(this, 0)

/** A TextUnit slot: the packed Long of the value class (bits 32..39 unit type, low bits the float). */
internal fun bTextUnit(packed: Long): TextUnit {
    // The low 32 bits hold the raw bits of the Float, which are reinterpreted rather than
    // converted numerically.
    val value = Float.fromBits((packed and 0xFFFF_FFFFL).toInt())
    // Bits 32..39 select the unit: 1 gives sp, 2 gives em, and 0 or any other value gives
    // Unspecified. A packed value with unit byte 1 and the float bits of 14f yields 14.sp, and
    // bits above 39 are ignored.
    return when (packed and 0xFF_0000_0000L) {
        0x1_0000_0000L -> value.sp
        0x2_0000_0000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/**
 * The candidates when an overflow Int is matched by hashCode. An Int that matches none of them
 * makes first throw NoSuchElementException.
 */
private val textOverflows = listOf(
    TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible, TextOverflow.StartEllipsis, TextOverflow.MiddleEllipsis,
)

// ---- Text --------------------------------------------------------------------------------------
/**
 * Text(text, modifier, color, autoSize, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
 * textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style):
 * autoSize, fontStyle, fontFamily and textAlign were pruned (always defaulted); p6 is textDecoration
 * and p12 the style or onTextLayout, both defaulted at every call.
 */
object Texts {
    // Bit numbers are positions in the full Text signature, so fontSize is bit 4 and overflow bit
    // 12. With default = (1 shl 1) or (1 shl 4) the call gets Modifier and an unspecified
    // fontSize. A given but null modifier also falls back to Modifier. p12 is read as onTextLayout
    // when bit 16 is clear and as the style when bit 17 is clear. With bit 17 set the style is
    // LocalTextStyle.current, and textAlign is always Unspecified.
    fun Text(
        text: String, modifier: Modifier?, color: Any, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        p6: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, p12: Any?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        // given(bit) is true when the caller supplied that argument, that is when its mask bit is
        // 0.
        fun given(bit: Int) = default and (1 shl bit) == 0
        // bRun invokes the block with this composer and a changed value of 0, so the caller's
        // changed and changed1 flags never reach Text.
        composer.bRun {
            Text(
                text = text,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) bColor(color) else Color.Unspecified,
                fontSize = if (given(4)) bTextUnit(fontSize) else TextUnit.Unspecified,
                fontWeight = if (given(6)) fontWeight else null,
                letterSpacing = if (given(8)) bTextUnit(letterSpacing) else TextUnit.Unspecified,
                textDecoration = if (given(9)) p6 as TextDecoration? else null,
                textAlign = TextAlign.Unspecified,
                lineHeight = if (given(11)) bTextUnit(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(12)) textOverflows.first { it.hashCode() == overflow } else TextOverflow.Clip,
                softWrap = if (given(13)) softWrap else true,
                maxLines = if (given(14)) maxLines else Int.MAX_VALUE,
                minLines = if (given(15)) minLines else 1,
                onTextLayout = if (given(16)) p12 as ((TextLayoutResult) -> Unit)? else null,
                style = if (given(17)) p12 as TextStyle else LocalTextStyle.current,
            )
        }
    }
}

object TextComposables {
    /**
     * Forwards every argument and mask to Texts.Text.
     */
    fun text(
        text: String, modifier: Modifier?, color: Any, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        p6: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, p12: Any?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = Texts.Text(
        text, modifier, color, fontSize, fontWeight, letterSpacing, p6, lineHeight, overflow, softWrap, maxLines, minLines, p12,
        composer, changed, changed1, default,
    )
}

object yh5 {
    /**
     * Forwards every argument and mask to Texts.Text.
     */
    fun b(
        text: String, modifier: Modifier?, color: Any, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        p6: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, p12: Any?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = Texts.Text(
        text, modifier, color, fontSize, fontWeight, letterSpacing, p6, lineHeight, overflow, softWrap, maxLines, minLines, p12,
        composer, changed, changed1, default,
    )
}

// ---- Icon, dividers, progress ------------------------------------------------------------------
/** Icon(imageVector, contentDescription, modifier, tint). */
object IconComposables {
    /**
     * Bits 4 and 8 cover modifier and tint, the third and fourth parameters. A set tint bit uses
     * LocalContentColor.current, so default = 8 draws the icon in the surrounding content colour.
     * A null modifier also falls back to Modifier.
     */
    fun icon(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any,
        composer: Composer, changed: Int, default: Int,
    ) {
        composer.bRun {
            Icon(
                imageVector,
                contentDescription,
                if (default and 4 == 0 && modifier != null) modifier else Modifier,
                if (default and 8 == 0) bColor(tint) else LocalContentColor.current,
            )
        }
    }
}

object s92 {
    fun a(
        imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any,
        composer: Composer, changed: Int, default: Int,
    ) = IconComposables.icon(imageVector, contentDescription, modifier, tint, composer, changed, default)
}

/** HorizontalDivider(modifier, thickness, color). */
object vd1 {
    /**
     * Bit 1 is modifier, bit 2 is thickness (Float dp) and bit 4 is colour; defaulted values come
     * from DividerDefaults, so default = 6 gives the standard thickness and colour.
     */
    fun a(modifier: Modifier?, thickness: Float, color: Any, composer: Composer, changed: Int, default: Int) {
        composer.bRun {
            HorizontalDivider(
                if (default and 1 == 0 && modifier != null) modifier else Modifier,
                if (default and 2 == 0) thickness.dp else androidx.compose.material3.DividerDefaults.Thickness,
                if (default and 4 == 0) bColor(color) else androidx.compose.material3.DividerDefaults.color,
            )
        }
    }
}

/**
 * The indeterminate CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, gapSize);
 * R8 permuted the arguments and put the composer second to last.
 */
object ProgressSpinner {
    /**
     * Bits follow the library's parameter order, not the order of this list: 0 modifier, 1 color,
     * 2 strokeWidth, 3 trackColor, 4 strokeCap, 5 gapSize. strokeCap is matched by hashCode
     * against Butt, Round and Square, and an Int that matches none of them makes first throw.
     */
    fun spinner(
        strokeWidth: Float, color: Any, trackColor: Any, modifier: Modifier?, gapSize: Float, strokeCap: Int,
        changed: Int, composer: Composer, default: Int,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        composer.bRun {
            CircularProgressIndicator(
                modifier = if (given(0) && modifier != null) modifier else Modifier,
                color = if (given(1)) bColor(color) else ProgressIndicatorDefaults.circularColor,
                strokeWidth = if (given(2)) strokeWidth.dp else ProgressIndicatorDefaults.CircularStrokeWidth,
                trackColor = if (given(3)) bColor(trackColor) else ProgressIndicatorDefaults.circularIndeterminateTrackColor,
                strokeCap = if (given(4)) listOf(StrokeCap.Butt, StrokeCap.Round, StrokeCap.Square).first { it.hashCode() == strokeCap }
                else ProgressIndicatorDefaults.CircularIndeterminateStrokeCap,
                gapSize = if (given(5)) gapSize.dp else ProgressIndicatorDefaults.CircularIndicatorTrackGapSize,
            )
        }
    }
}

object a94 {
    /**
     * Forwards in the same argument order to ProgressSpinner.spinner.
     */
    fun a(
        strokeWidth: Float, color: Any, trackColor: Any, modifier: Modifier?, gapSize: Float, strokeCap: Int,
        changed: Int, composer: Composer, default: Int,
    ) = ProgressSpinner.spinner(strokeWidth, color, trackColor, modifier, gapSize, strokeCap, changed, composer, default)
}

// ---- buttons -----------------------------------------------------------------------------------
/** ButtonKt: a = Button, b = OutlinedButton (every argument given), c = TextButton (elevation, border pruned). */
object d30 {
    /**
     * Forwards every argument and both flags to BBridge.button.
     */
    fun a(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?, interactionSource: MutableInteractionSource?,
        content: (RowScope, Composer, Int) -> Unit, composer: Composer, changed: Int, default: Int,
    ) = BBridge.button(
        onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource,
        content, composer, changed, default,
    )

    /**
     * Passes 0 as the mask, so the bridge sees no argument marked as defaulted.
     */
    fun b(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?, interactionSource: MutableInteractionSource?,
        content: (RowScope, Composer, Int) -> Unit, composer: Composer, changed: Int,
    ) = BBridge.outlinedButton(
        onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource,
        content, composer, changed, 0,
    )

    /**
     * Supplies null for elevation and border and forwards the caller's mask.
     */
    fun c(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        contentPadding: PaddingValues?, interactionSource: MutableInteractionSource?,
        content: (RowScope, Composer, Int) -> Unit, composer: Composer, changed: Int, default: Int,
    ) = BBridge.textButton(
        onClick, modifier, enabled, shape, colors, null, null, contentPadding, interactionSource,
        content, composer, changed, default,
    )
}

/** ButtonDefaults. */
object u20 {
    /** ContentPadding */
    val a: PaddingValues get() = ButtonDefaults.ContentPadding

    /** TextButtonContentPadding */
    val b: PaddingValues get() = ButtonDefaults.TextButtonContentPadding

    /** buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor) with its $default mask. */
    fun a(containerColor: Any, contentColor: Any, disabledContainerColor: Any, disabledContentColor: Any, composer: Composer, default: Int): ButtonColors =
        composer.bRun {
            // A set bit leaves that slot as Color.Unspecified, which buttonColors replaces with
            // the theme's colour. default = 12 keeps both disabled colours from the theme and uses
            // the given enabled colours.
            ButtonDefaults.buttonColors(
                if (default and 1 == 0) bColor(containerColor) else Color.Unspecified,
                if (default and 2 == 0) bColor(contentColor) else Color.Unspecified,
                if (default and 4 == 0) bColor(disabledContainerColor) else Color.Unspecified,
                if (default and 8 == 0) bColor(disabledContentColor) else Color.Unspecified,
            )
        }

    /** ColorScheme.defaultButtonColors */
    fun b(colorScheme: ColorScheme?): ButtonColors = BBridge.defaultButtonColors(colorScheme)

    /** ColorScheme.defaultOutlinedButtonColors */
    fun c(colorScheme: ColorScheme?): ButtonColors = BBridge.defaultOutlinedButtonColors(colorScheme)

    /** textButtonColors() */
    fun e(composer: Composer): ButtonColors = BBridge.textButtonColors(composer, 0)
}

/** ButtonSmallTokens.ContainerShapeRound, the default shape token of the three buttons. */
object e30 {
    /**
     * Evaluated once, on first access to e30, and reused by every caller.
     */
    val a: Any = BBridge.buttonShapeToken()
}

/** The composable getter ShapeKeyTokens.value. */
object pw4 {
    /**
     * Resolves the token against the current theme through BBridge, with changed 0.
     */
    fun a(token: Any, composer: Composer): Shape = BBridge.shapeOf(token, composer, 0)
}

/** FloatingActionButton(onClick, modifier, shape, containerColor, contentColor, elevation, interactionSource, content); shape and the slot after contentColor are folded defaults. */
object ds1 {
    /**
     * Only onClick, modifier (null falls back to Modifier), the two colours and content reach
     * FloatingActionButton, so shape and elevation keep the library defaults. content must accept
     * a Composer and a changed Int, as a composable lambda does.
     */
    fun a(
        onClick: () -> Unit, modifier: Modifier?, shape: Shape?, containerColor: Any, contentColor: Any, p5: Any?,
        content: (Composer, Int) -> Unit, composer: Composer, changed: Int,
    ) {
        composer.bRun {
            FloatingActionButton(
                onClick = onClick,
                modifier = modifier ?: Modifier,
                containerColor = bColor(containerColor),
                contentColor = bColor(contentColor),
                content = content as @Composable () -> Unit,
            )
        }
    }
}

/** IconButton(onClick, modifier, enabled, colors, interactionSource, shape, content), masks passed through. */
object o92 {
    /**
     * Forwards every argument and both masks to BBridge.iconButton.
     */
    fun a(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?, interactionSource: MutableInteractionSource?,
        shape: Shape?, content: (Composer, Int) -> Unit, composer: Composer, changed: Int, default: Int,
    ) = BBridge.iconButton(
        onClick, modifier, enabled, colors, interactionSource, shape, content, composer, changed, default,
    )
}

/** IconButtonDefaults.iconButtonColors() */
object l92 {
    /**
     * Reads the default icon button colours from the current theme, with changed 0.
     */
    fun a(composer: Composer): IconButtonColors = BBridge.iconButtonColors(composer, 0)
}

/**
 * FilterChip(selected, onClick, label, modifier, enabled, leadingIcon, trailingIcon, shape, colors, elevation,
 * border, interactionSource). R8 folded the $default mask: every parameter after label takes its default
 * (so the `false` passed for enabled stands for true).
 */
object ai0 {
    /**
     * A fixed mask sent with every call and never taken from the caller.
     */
    private const val FOLDED_DEFAULTS = 0xFF8

    /**
     * Only selected, onClick, label and changed come from the caller. modifier and enabled are
     * replaced by Modifier and true, so every chip gets the library's styling.
     */
    fun b(
        selected: Boolean, onClick: () -> Unit, label: (Composer, Int) -> Unit, modifier: Modifier?, enabled: Boolean,
        p5: Any?, p6: Any?, p7: Any?, p8: Any?, composer: Composer, changed: Int,
    ) = BBridge.filterChip(selected, onClick, label, Modifier, true, composer, changed, 0, FOLDED_DEFAULTS)
}

// ---- bottom sheet ------------------------------------------------------------------------------
/** ModalBottomSheetKt. */
object nf3 {
    /**
     * ModalBottomSheet(onDismissRequest, modifier, sheetState, sheetMaxWidth, sheetGesturesEnabled, shape,
     * containerColor, contentColor, tonalElevation, scrimColor, dragHandle, contentWindowInsets, properties,
     * content); tonalElevation pruned. The mask was folded: only onDismissRequest, sheetState,
     * containerColor and content are given, the other arguments are placeholders for the defaults.
     */
    fun a(
        onDismissRequest: () -> Unit, modifier: Modifier?, sheetState: Any, sheetMaxWidth: Float,
        sheetGesturesEnabled: Boolean, shape: Shape?, containerColor: Any, contentColor: Any, scrimColor: Any,
        dragHandle: Any?, contentWindowInsets: Any?, properties: Any?, content: (ColumnScope, Composer, Int) -> Unit,
        composer: Composer, changed: Int,
    ) {
        // sheetState is cast to SheetState and must be the value returned by f earlier in the same
        // composition; any other object throws ClassCastException. The remaining parameters keep
        // ModalBottomSheet's defaults.
        composer.bRun {
            ModalBottomSheet(
                onDismissRequest = onDismissRequest,
                sheetState = sheetState as SheetState,
                containerColor = bColor(containerColor),
                content = content as @Composable ColumnScope.() -> Unit,
            )
        }
    }

    /**
     * rememberModalBottomSheetState(skipPartiallyExpanded, confirmValueChange): the pruned literal is
     * skipPartiallyExpanded = true. Typed Any so that callers need no opt-in to the experimental SheetState.
     */
    fun f(changed: Int, composer: Composer, default: Int): Any =
        BBridge.rememberModalBottomSheetState(true, composer, changed, default)
}

// ---- theme -------------------------------------------------------------------------------------
/** MaterialTheme(colorScheme, shapes, typography, content), masks passed through. */
object bb3 {
    /**
     * Forwards the theme parts, content and masks unchanged to BBridge.materialTheme.
     */
    fun b(colorScheme: ColorScheme?, shapes: Shapes?, typography: Typography?, content: (Composer, Int) -> Unit, composer: Composer, changed: Int, default: Int) =
        BBridge.materialTheme(colorScheme, shapes, typography, content, composer, changed, default)
}

/** LocalRippleConfiguration; `dh4.a.a(x)` = `LocalRippleConfiguration provides x`. */
object dh4 {
    object a {
        /**
         * Pairs value with LocalRippleConfiguration for a CompositionLocalProvider; in Material 3
         * a null configuration turns ripples off below the provider.
         */
        fun a(value: RippleConfiguration?): ProvidedValue<RippleConfiguration?> = LocalRippleConfiguration provides value
    }
}

/**
 * ColorSchemeKt: e = lightColorScheme, b = darkColorScheme, each pruned to 15 colours + the first
 * $default mask (bits over the 36 real parameters; the second mask, parameters 32-35, was folded to
 * "all defaulted"); a_4 = LocalColorScheme.
 */
object jk0 {
    /**
     * Obtained once from BBridge when jk0 is first used; composables read the scheme through its
     * current value.
     */
    val a_4: ProvidableCompositionLocal<ColorScheme> = BBridge.localColorScheme()

    fun e(
        primary: Any, onPrimary: Any, secondary: Any, onSecondary: Any, tertiary: Any, onTertiary: Any, background: Any,
        onBackground: Any, surface: Any, onSurface: Any, surfaceVariant: Any, onSurfaceVariant: Any, error: Any, onError: Any,
        outline: Any, default: Int,
    ): ColorScheme {
        // Builds a full default light scheme to supply the fallback for every defaulted slot, so
        // each call constructs two schemes.
        val d = lightColorScheme()
        // A clear bit selects the caller's colour. Bit numbers are positions in the full
        // lightColorScheme parameter list, which is why secondary is bit 5 and outline bit 26.
        // With default = 1 shl 13 the scheme keeps the default background and takes the other
        // fourteen colours from the arguments.
        fun pick(bit: Int, value: Any, fallback: Color) = if (default and (1 shl bit) == 0) bColor(value) else fallback
        // Colours not listed here, such as primaryContainer, keep lightColorScheme's own defaults.
        return lightColorScheme(
            primary = pick(0, primary, d.primary), onPrimary = pick(1, onPrimary, d.onPrimary),
            secondary = pick(5, secondary, d.secondary), onSecondary = pick(6, onSecondary, d.onSecondary),
            tertiary = pick(9, tertiary, d.tertiary), onTertiary = pick(10, onTertiary, d.onTertiary),
            background = pick(13, background, d.background), onBackground = pick(14, onBackground, d.onBackground),
            surface = pick(15, surface, d.surface), onSurface = pick(16, onSurface, d.onSurface),
            surfaceVariant = pick(17, surfaceVariant, d.surfaceVariant), onSurfaceVariant = pick(18, onSurfaceVariant, d.onSurfaceVariant),
            error = pick(22, error, d.error), onError = pick(23, onError, d.onError), outline = pick(26, outline, d.outline),
        )
    }

    fun b(
        primary: Any, onPrimary: Any, secondary: Any, onSecondary: Any, tertiary: Any, onTertiary: Any, background: Any,
        onBackground: Any, surface: Any, onSurface: Any, surfaceVariant: Any, onSurfaceVariant: Any, error: Any, onError: Any,
        outline: Any, default: Int,
    ): ColorScheme {
        // Same construction as e, with the default dark scheme supplying the fallbacks.
        val d = darkColorScheme()
        // Uses e's bit layout, so default = 3 leaves primary and onPrimary at their dark defaults.
        fun pick(bit: Int, value: Any, fallback: Color) = if (default and (1 shl bit) == 0) bColor(value) else fallback
        return darkColorScheme(
            primary = pick(0, primary, d.primary), onPrimary = pick(1, onPrimary, d.onPrimary),
            secondary = pick(5, secondary, d.secondary), onSecondary = pick(6, onSecondary, d.onSecondary),
            tertiary = pick(9, tertiary, d.tertiary), onTertiary = pick(10, onTertiary, d.onTertiary),
            background = pick(13, background, d.background), onBackground = pick(14, onBackground, d.onBackground),
            surface = pick(15, surface, d.surface), onSurface = pick(16, onSurface, d.onSurface),
            surfaceVariant = pick(17, surfaceVariant, d.surfaceVariant), onSurfaceVariant = pick(18, onSurfaceVariant, d.onSurfaceVariant),
            error = pick(22, error, d.error), onError = pick(23, onError, d.onError), outline = pick(26, outline, d.outline),
        )
    }
}

/**
 * Typography(displayLarge, …, labelSmall) with its 15-bit $default mask, pruned to the eight styles the
 * app sets: displayLarge, titleLarge, titleMedium, bodyLarge, bodyMedium, bodySmall, labelLarge, labelSmall.
 */
fun bp5(
    displayLarge: TextStyle?, titleLarge: TextStyle?, titleMedium: TextStyle?, bodyLarge: TextStyle?, bodyMedium: TextStyle?,
    bodySmall: TextStyle?, labelLarge: TextStyle?, labelSmall: TextStyle?, default: Int,
): Typography {
    // The default Typography supplies the style for every set bit.
    val d = Typography()
    // A clear bit requires a non-null style: value!! throws NullPointerException if the caller
    // passes null without setting the bit. Bits follow Typography's fifteen-parameter order, so
    // titleLarge is bit 6 and labelSmall bit 14.
    fun pick(bit: Int, value: TextStyle?, fallback: TextStyle) = if (default and (1 shl bit) == 0) value!! else fallback
    // Styles not listed, such as headlineMedium, come from Typography's defaults; default = 1 shl
    // 9 keeps the default bodyLarge.
    return Typography(
        displayLarge = pick(0, displayLarge, d.displayLarge),
        titleLarge = pick(6, titleLarge, d.titleLarge),
        titleMedium = pick(7, titleMedium, d.titleMedium),
        bodyLarge = pick(9, bodyLarge, d.bodyLarge),
        bodyMedium = pick(10, bodyMedium, d.bodyMedium),
        bodySmall = pick(11, bodySmall, d.bodySmall),
        labelLarge = pick(12, labelLarge, d.labelLarge),
        labelSmall = pick(14, labelSmall, d.labelSmall),
    )
}

// ---- icons: getters (receiver pruned) and the private cache fields of inlined getters ----------
object BackArrowIcon {
    /**
     * The auto-mirrored arrow, which flips in right-to-left layouts.
     */
    fun get(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}

object sq {
    fun a(): ImageVector = BackArrowIcon.get()
}

/** The non-mirrored Icons.Filled.ArrowBack. */
object SupportBackIcon {
    /**
     * Points left whatever the layout direction is.
     */
    fun get(): ImageVector = Icons.Filled.ArrowBack
}

object tq {
    fun a(): ImageVector = SupportBackIcon.get()
}

object MessageIcon {
    fun get(): ImageVector = Icons.Filled.Notifications
}

object WatchTaskIcon {
    fun get(): ImageVector = Icons.Filled.Watch
}

object InviteTaskIcon {
    fun get(): ImageVector = Icons.Filled.PersonAdd
}

object MallTaskIcon {
    fun get(): ImageVector = Icons.Filled.ShoppingCart
}

/** The "under review" banner icon. */
object a92 {
    /**
     * A library vector returned on each call, with no caching here.
     */
    fun a(): ImageVector = Icons.Filled.HourglassTop
}

object uy2 {
    fun a(): ImageVector = Icons.Filled.Lock
}

object vj2 {
    /**
     * The auto-mirrored chevron, which flips in right-to-left layouts.
     */
    fun a(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}

object xi0 {
    fun a(): ImageVector = Icons.Filled.Close
}

/** _person */
object my3 {
    /**
     * A nullable vector slot that stays null until it is assigned.
     */
    var a: ImageVector? = null
}

/** _email */
object gk1 {
    var a: ImageVector? = null
}

/** _sms */
object ez4 {
    var a: ImageVector? = null
}

/** _refresh */
object mc4 {
    var a: ImageVector? = null
}

/** _settings */
object SettingsIconHolder {
    /**
     * A nullable vector slot that stays null until it is assigned, like the other holders below.
     */
    var vector: ImageVector? = null
}

/** _moreVert */
object MoreIconHolder {
    var vector: ImageVector? = null
}

/** _phoneAndroid */
object PhoneIconHolder {
    var vector: ImageVector? = null
}
