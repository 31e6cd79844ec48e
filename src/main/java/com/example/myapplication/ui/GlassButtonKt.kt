/*
 * Wraps button composables in two layers: five flag-taking functions that receive an explicit
 * Composer, a changed bit set and a default mask, and @Composable overloads for four of them that
 * pass currentComposer, changed 0 and a computed mask. Each flag-taking function builds one
 * three-bit slot per parameter in changed2, asks composer.z whether to run, replaces defaulted
 * parameters and forwards to d30.a, d30.b, d30.c, ds1.a or o92.a with flags masked or shifted to
 * fit that callee. Afterwards, if composer.V() yields a scope, its d field gets a lambda that
 * calls the same function again with the resolved values and bit 0 of changed set. That bit lets a
 * re-run keep earlier defaults when composer.b0() is false.
 */
package com.example.myapplication.ui

import unnamed.d30
import unnamed.ds1
import unnamed.e30
import unnamed.jk0
import unnamed.l92
import unnamed.o92
import unnamed.pw4
import unnamed.si4
import unnamed.u20
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import unnamed.*
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composer

/**
 * Forwards to d30.a once defaults are resolved. Default bits by parameter: 2 modifier, 4 enabled,
 * 8 shape, 16 colors, 32 elevation, 64 border, 128 contentPadding, 256 interactionSource. Throws
 * NullPointerException when composer is null.
 */
fun GlassButton(
    onClick: () -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    shape: Shape?,
    colors: ButtonColors?,
    elevation: ButtonElevation?,
    border: BorderStroke?,
    contentPadding: PaddingValues?,
    interactionSource: MutableInteractionSource?,
    content: (RowScope, Composer, Int) -> Unit,
    composer: Composer?,
    changed: Int,
    default: Int
) {
    // The incoming composer must be non-null; the value composer.n returns for this function's own
    // key replaces it for the rest of the body, including the forwarded call.
    val composer = composer!!.n(1742291554)
    // Record for each parameter whether it changed, stayed the same or takes its default
    var changed2 = changed
    // Parameter k owns the slot at bits 3k+1 to 3k+3: onClick uses mask 6, modifier 48, enabled
    // 384, and so on up to content at 805306368. A slot the caller left at zero gets the low flag
    // (2, 16, 128, …) or the high flag (4, 32, 256, …) from the composer's answer. A slot the
    // caller already filled is kept.
    if (changed and 6 == 0) {
        changed2 = changed or if (composer.i(onClick)) 4 else 2
    }
    // A defaulted parameter gets both flag bits of its slot (48 = 16 | 32) without asking the
    // composer, because the passed value will be replaced.
    if (default and 2 != 0) {
        changed2 = changed2 or 48
    } else if (changed and 48 == 0) {
        changed2 = changed2 or if (composer.I(modifier)) 32 else 16
    }
    if (default and 4 != 0) {
        changed2 = changed2 or 384
    } else if (changed and 384 == 0) {
        changed2 = changed2 or if (composer.c(enabled)) 256 else 128
    }
    if (changed and 3072 == 0) {
        // Shape and colors are still recorded when defaulted, but only with the low flag 1024 or
        // 8192. Their whole slot is wiped later, once the default value exists.
        changed2 = changed2 or if (default and 8 == 0 && composer.I(shape)) 2048 else 1024
    }
    if (changed and 24576 == 0) {
        changed2 = changed2 or if (default and 16 == 0 && composer.I(colors)) 16384 else 8192
    }
    if (default and 32 != 0) {
        changed2 = changed2 or 196608
    } else if (changed and 196608 == 0) {
        changed2 = changed2 or if (composer.I(elevation)) 131072 else 65536
    }
    if (default and 64 != 0) {
        changed2 = changed2 or 1572864
    } else if (changed and 1572864 == 0) {
        changed2 = changed2 or if (composer.I(border)) 1048576 else 524288
    }
    if (changed and 12582912 == 0) {
        changed2 = changed2 or if (default and 128 == 0 && composer.I(contentPadding)) 8388608 else 4194304
    }
    if (default and 256 != 0) {
        changed2 = changed2 or 100663296
    } else if (changed and 100663296 == 0) {
        changed2 = changed2 or if (composer.I(interactionSource)) 67108864 else 33554432
    }
    if (changed and 805306368 == 0) {
        // Content is checked with composer.i, as onClick is, rather than composer.I.
        changed2 = changed2 or if (composer.i(content)) 536870912 else 268435456
    }
    var modifier2 = modifier
    var enabled2 = enabled
    var shape2 = shape
    var colors2 = colors
    var elevation2 = elevation
    var border2 = border
    var contentPadding2 = contentPadding
    var interactionSource2 = interactionSource
    // 306783378 sets the low flag in all ten slots. The masked value equals it only when bit 0 is
    // clear and each slot's low flag is set, so only then is false passed. Example: changed 0 with
    // every answer low gives exactly 306783378, so false is passed. A high flag 2048 for shape
    // leaves bit 1024 clear, so true is passed.
    if (composer.z(changed2 and 1, changed2 and 306783379 != 306783378)) {
        composer.v0()
        // This branch needs bit 0 of the caller's changed, which the re-run lambda below always
        // sets, and a false composer.b0(). The arriving values are then the ones resolved on the
        // earlier run, so they are passed on unchanged.
        if (changed and 1 != 0 && !composer.b0()) {
            // Defaults were already resolved in an earlier composition
            composer.s()
            // The slots of shape, colors and contentPadding are still cleared on this path, so the
            // forwarded flags match those of the first run.
            if (default and 8 != 0) changed2 = changed2 and 7168.inv()
            if (default and 16 != 0) changed2 = changed2 and 57344.inv()
            if (default and 128 != 0) changed2 = changed2 and 29360128.inv()
        } else {
            // On the first run, or when composer.b0() is true, each parameter whose default bit is
            // set is replaced here.
            if (default and 2 != 0) {
                modifier2 = Modifier.a.a
            }
            if (default and 4 != 0) {
                // Because of this, a caller that passes false with bit 4 set still ends up with
                // enabled2 true.
                enabled2 = true
            }
            if (default and 8 != 0) {
                shape2 = pw4.a(e30.a, composer)
                // Clearing 7168 (bits 10–12) drops shape's whole slot, including the 1024 set
                // earlier, since that flag described the null that was passed and not this value.
                changed2 = changed2 and 7168.inv()
            }
            if (default and 16 != 0) {
                colors2 = u20.b(composer.E(jk0.a_4) as ColorScheme?)
                // 57344 covers bits 13–15, the colors slot.
                changed2 = changed2 and 57344.inv()
            }
            // Elevation, border and interactionSource default to null and keep the both-bits flags
            // they got above.
            if (default and 32 != 0) elevation2 = null
            if (default and 64 != 0) border2 = null
            if (default and 128 != 0) {
                contentPadding2 = u20.a
                // 29360128 covers bits 22–24, the contentPadding slot.
                changed2 = changed2 and 29360128.inv()
            }
            if (default and 256 != 0) interactionSource2 = null
        }
        composer.U()
        // Only bit 0 is cleared from the forwarded flags, and default mask 0 is sent because every
        // argument has been resolved by now.
        d30.a(
            onClick,
            modifier2,
            enabled2,
            shape2,
            colors2,
            elevation2,
            border2,
            contentPadding2,
            interactionSource2,
            content,
            composer,
            changed2 and 2147483646,
            0
        )
    } else {
        // When composer.z returns false, nothing is forwarded and only composer.s() runs before
        // the re-run lambda is registered.
        composer.s()
    }
    // Without a scope from composer.V() no lambda is set. Otherwise the lambda passes the resolved
    // values (modifier2 to interactionSource2), the caller's changed with bit 0 added before
    // si4.a, and the original default mask.
    val recomposeScope = composer.V() ?: return
    recomposeScope.d = { composer2, _ ->
        GlassButton(
            onClick,
            modifier2,
            enabled2,
            shape2,
            colors2,
            elevation2,
            border2,
            contentPadding2,
            interactionSource2,
            content,
            composer2,
            si4.a(changed or 1),
            default
        )
        Unit
    }
}

/**
 * 480 = 32 | 64 | 128 | 256 always defaults elevation, border, contentPadding and
 * interactionSource. A null shape adds 8 and a null colors adds 16, so a call with only onClick
 * and content sends 504. Bits 2 and 4 are never set here, so the modifier and enabled given to
 * this overload are used as passed. Changed 0 makes the inner function fill every slot itself.
 */
@Composable
fun GlassButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape? = null,
    colors: ButtonColors? = null,
    content: @Composable RowScope.() -> Unit,
) = GlassButton(
    onClick, modifier, enabled, shape, colors, null, null, null, null, decompiledContent(content), currentComposer, 0,
    (if (shape == null) 8 else 0) or (if (colors == null) 16 else 0) or 480
)

/**
 * Only modifier can be defaulted (bit 2). The two colours are Long values whose slots are filled
 * through composer.h. Unlike the other flag-taking functions, this one calls no composer.v0() or
 * composer.U() around default resolution.
 */
fun GlassFab_t6yy7ic(
    onClick: () -> Unit,
    modifier: Modifier?,
    containerColor: Long,
    contentColor: Long,
    content: (Composer, Int) -> Unit,
    composer: Composer?,
    changed: Int,
    default: Int
) {
    // Five slots here: onClick, modifier, containerColor, contentColor and content.
    val composer = composer!!.n(2051724004)
    var changed2 = changed
    if (changed and 6 == 0) {
        changed2 = changed or if (composer.i(onClick)) 4 else 2
    }
    if (default and 2 != 0) {
        changed2 = changed2 or 48
    } else if (changed and 48 == 0) {
        changed2 = changed2 or if (composer.I(modifier)) 32 else 16
    }
    if (changed and 384 == 0) {
        changed2 = changed2 or if (composer.h(containerColor)) 256 else 128
    }
    if (changed and 3072 == 0) {
        changed2 = changed2 or if (composer.h(contentColor)) 2048 else 1024
    }
    if (changed and 24576 == 0) {
        changed2 = changed2 or if (composer.i(content)) 16384 else 8192
    }
    var modifier2 = modifier
    // 9362 = 2 + 16 + 128 + 1024 + 8192, the low flag of all five slots. The body runs unless bit
    // 0 is clear and all five low flags are set.
    if (composer.z(changed2 and 1, changed2 and 9363 != 9362)) {
        // Once modifier is resolved, the flags are repacked for ds1.a. Bits 1–6 (onClick,
        // modifier) stay in place, containerColor's slot moves from bits 7–9 to 10–12 and
        // contentColor's from 10–12 to 13–15 (shift 3), and content's moves from 13–15 to 22–24
        // (shift 9). Mask 126 drops bit 0, and the two nulls are passed explicitly with no default
        // mask.
        if (default and 2 != 0) {
            modifier2 = Modifier.a.a
        }
        // Shift the flags to the parameter slots of the wrapped call
        ds1.a(
            onClick,
            modifier2,
            null,
            containerColor,
            contentColor,
            null,
            content,
            composer,
            changed2 and 126 or (changed2 shl 3 and 7168) or (changed2 shl 3 and 57344) or (changed2 shl 9 and 29360128)
        )
    } else {
        composer.s()
    }
    val recomposeScope = composer.V() ?: return
    // The re-run passes modifier2, so a defaulted modifier is not resolved again while bit 0 keeps
    // it on the reuse path.
    recomposeScope.d = { composer2, _ ->
        GlassFab_t6yy7ic(
            onClick,
            modifier2,
            containerColor,
            contentColor,
            content,
            composer2,
            si4.a(changed or 1),
            default
        )
        Unit
    }
}

/**
 * Forwards to o92.a. Default bits: 2 modifier, 4 enabled, 8 colors, 16 interactionSource.
 */
fun GlassIconButton(
    onClick: () -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    colors: IconButtonColors?,
    interactionSource: MutableInteractionSource?,
    content: (Composer, Int) -> Unit,
    composer: Composer?,
    changed: Int,
    default: Int
) {
    // Six slots here, onClick through content, with content's at mask 196608 (bits 16–17).
    val composer = composer!!.n(-1825915778)
    var changed2 = changed
    if (changed and 6 == 0) {
        changed2 = changed or if (composer.i(onClick)) 4 else 2
    }
    if (default and 2 != 0) {
        changed2 = changed2 or 48
    } else if (changed and 48 == 0) {
        changed2 = changed2 or if (composer.I(modifier)) 32 else 16
    }
    if (default and 4 != 0) {
        changed2 = changed2 or 384
    } else if (changed and 384 == 0) {
        changed2 = changed2 or if (composer.c(enabled)) 256 else 128
    }
    if (changed and 3072 == 0) {
        // Colors follows the shape pattern of GlassButton: a defaulted value only records the low
        // flag 1024, and the slot is cleared after resolution.
        changed2 = changed2 or if (default and 8 == 0 && composer.I(colors)) 2048 else 1024
    }
    if (default and 16 != 0) {
        changed2 = changed2 or 24576
    } else if (changed and 24576 == 0) {
        changed2 = changed2 or if (composer.I(interactionSource)) 16384 else 8192
    }
    if (changed and 196608 == 0) {
        changed2 = changed2 or if (composer.i(content)) 131072 else 65536
    }
    var modifier2 = modifier
    var enabled2 = enabled
    var colors2 = colors
    var interactionSource2 = interactionSource
    // 74898 = 2 + 16 + 128 + 1024 + 8192 + 65536, the low flag of all six slots.
    if (composer.z(changed2 and 1, changed2 and 74899 != 74898)) {
        composer.v0()
        if (changed and 1 != 0 && !composer.b0()) {
            composer.s()
            if (default and 8 != 0) changed2 = changed2 and 7168.inv()
        } else {
            if (default and 2 != 0) {
                modifier2 = Modifier.a.a
            }
            if (default and 4 != 0) {
                enabled2 = true
            }
            if (default and 8 != 0) {
                // Clearing 7168 wipes the colors slot, since the flag came from the null that was
                // passed.
                colors2 = l92.a(composer)
                changed2 = changed2 and 7168.inv()
            }
            if (default and 16 != 0) {
                interactionSource2 = null
            }
        }
        composer.U()
        // Bits 1–15 (onClick through interactionSource) pass as they are. Content's slot moves by
        // 3, from bits 16–18 to 19–21, skipping the sixth argument, which is null and marked
        // defaulted by mask 32 (bit 5).
        o92.a(
            onClick,
            modifier2,
            enabled2,
            colors2,
            interactionSource2,
            null,
            content,
            composer,
            changed2 and 65534 or (changed2 shl 3 and 3670016),
            32
        )
    } else {
        composer.s()
    }
    // The lambda sends resolved values back with the same default mask, so only the reuse path
    // keeps them unchanged.
    val recomposeScope = composer.V() ?: return
    recomposeScope.d = { composer2, _ ->
        GlassIconButton(onClick, modifier2, enabled2, colors2, interactionSource2, content, composer2, si4.a(changed or 1), default)
        Unit
    }
}

/**
 * Mask 30 = 2 | 4 | 8 | 16 defaults modifier, enabled, colors and interactionSource, so the null
 * and false passed here are replaced and enabled resolves to true.
 */
@Composable
fun GlassIconButton(onClick: () -> Unit, content: @Composable () -> Unit) =
    GlassIconButton(onClick, null, false, null, null, content.asDecompiled(), currentComposer, 0, 30)

/**
 * Same slot layout, skip test and default handling as GlassButton. The colors default comes from
 * u20.c instead of u20.b, and the call goes to d30.b, which receives no default mask.
 */
fun GlassOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    shape: Shape?,
    colors: ButtonColors?,
    elevation: ButtonElevation?,
    border: BorderStroke?,
    contentPadding: PaddingValues?,
    interactionSource: MutableInteractionSource?,
    content: (RowScope, Composer, Int) -> Unit,
    composer: Composer?,
    changed: Int,
    default: Int
) {
    val composer = composer!!.n(1959501668)
    var changed2 = changed
    if (changed and 6 == 0) {
        changed2 = changed or if (composer.i(onClick)) 4 else 2
    }
    if (default and 2 != 0) {
        changed2 = changed2 or 48
    } else if (changed and 48 == 0) {
        changed2 = changed2 or if (composer.I(modifier)) 32 else 16
    }
    if (default and 4 != 0) {
        changed2 = changed2 or 384
    } else if (changed and 384 == 0) {
        changed2 = changed2 or if (composer.c(enabled)) 256 else 128
    }
    if (changed and 3072 == 0) {
        changed2 = changed2 or if (default and 8 == 0 && composer.I(shape)) 2048 else 1024
    }
    if (changed and 24576 == 0) {
        changed2 = changed2 or if (default and 16 == 0 && composer.I(colors)) 16384 else 8192
    }
    if (default and 32 != 0) {
        changed2 = changed2 or 196608
    } else if (changed and 196608 == 0) {
        changed2 = changed2 or if (composer.I(elevation)) 131072 else 65536
    }
    if (default and 64 != 0) {
        changed2 = changed2 or 1572864
    } else if (changed and 1572864 == 0) {
        changed2 = changed2 or if (composer.I(border)) 1048576 else 524288
    }
    if (changed and 12582912 == 0) {
        changed2 = changed2 or if (default and 128 == 0 && composer.I(contentPadding)) 8388608 else 4194304
    }
    if (default and 256 != 0) {
        changed2 = changed2 or 100663296
    } else if (changed and 100663296 == 0) {
        changed2 = changed2 or if (composer.I(interactionSource)) 67108864 else 33554432
    }
    if (changed and 805306368 == 0) {
        changed2 = changed2 or if (composer.i(content)) 536870912 else 268435456
    }
    var modifier2 = modifier
    var enabled2 = enabled
    var shape2 = shape
    var colors2 = colors
    var elevation2 = elevation
    var border2 = border
    var contentPadding2 = contentPadding
    var interactionSource2 = interactionSource
    // The same ten-slot low-flag pattern as GlassButton decides whether the body runs.
    if (composer.z(changed2 and 1, changed2 and 306783379 != 306783378)) {
        composer.v0()
        if (changed and 1 != 0 && !composer.b0()) {
            composer.s()
            if (default and 8 != 0) changed2 = changed2 and 7168.inv()
            if (default and 16 != 0) changed2 = changed2 and 57344.inv()
            if (default and 128 != 0) changed2 = changed2 and 29360128.inv()
        } else {
            if (default and 2 != 0) {
                modifier2 = Modifier.a.a
            }
            if (default and 4 != 0) {
                enabled2 = true
            }
            if (default and 8 != 0) {
                shape2 = pw4.a(e30.a, composer)
                changed2 = changed2 and 7168.inv()
            }
            if (default and 16 != 0) {
                // The colors slot (57344) is cleared after the default is created, as in
                // GlassButton.
                colors2 = u20.c(composer.E(jk0.a_4) as ColorScheme?)
                changed2 = changed2 and 57344.inv()
            }
            if (default and 32 != 0) elevation2 = null
            if (default and 64 != 0) border2 = null
            if (default and 128 != 0) {
                contentPadding2 = u20.a
                changed2 = changed2 and 29360128.inv()
            }
            if (default and 256 != 0) interactionSource2 = null
        }
        composer.U()
        // Only bit 0 is masked off, and every argument is passed already resolved.
        d30.b(
            onClick,
            modifier2,
            enabled2,
            shape2,
            colors2,
            elevation2,
            border2,
            contentPadding2,
            interactionSource2,
            content,
            composer,
            changed2 and 2147483646
        )
    } else {
        composer.s()
    }
    // The re-run keeps the caller's default mask but sends the resolved values.
    val recomposeScope = composer.V() ?: return
    recomposeScope.d = { composer2, _ ->
        GlassOutlinedButton(
            onClick,
            modifier2,
            enabled2,
            shape2,
            colors2,
            elevation2,
            border2,
            contentPadding2,
            interactionSource2,
            content,
            composer2,
            si4.a(changed or 1),
            default
        )
        Unit
    }
}

/**
 * 508 = 4 | 8 | 16 | 32 | 64 | 128 | 256 defaults everything after modifier, so the false passed
 * for enabled resolves to true. Apart from onClick and content, only the caller's modifier is used
 * as given.
 */
@Composable
fun GlassOutlinedButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    GlassOutlinedButton(onClick, modifier, false, null, null, null, null, null, null, decompiledContent(content), currentComposer, 0, 508)

/**
 * Takes elevation and border but never forwards them. They are still passed on re-run.
 */
fun GlassTextButton(
    onClick: () -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    shape: Shape?,
    colors: ButtonColors?,
    elevation: ButtonElevation?,
    border: BorderStroke?,
    contentPadding: PaddingValues?,
    interactionSource: MutableInteractionSource?,
    content: (RowScope, Composer, Int) -> Unit,
    composer: Composer?,
    changed: Int,
    default: Int
) {
    // Otherwise this follows GlassButton's flow, with colors defaulting to u20.e(composer) and
    // contentPadding to u20.b.
    val composer = composer!!.n(379657967)
    var changed2 = changed
    if (changed and 6 == 0) {
        changed2 = changed or if (composer.i(onClick)) 4 else 2
    }
    if (default and 2 != 0) {
        changed2 = changed2 or 48
    } else if (changed and 48 == 0) {
        changed2 = changed2 or if (composer.I(modifier)) 32 else 16
    }
    if (default and 4 != 0) {
        changed2 = changed2 or 384
    } else if (changed and 384 == 0) {
        changed2 = changed2 or if (composer.c(enabled)) 256 else 128
    }
    if (changed and 3072 == 0) {
        changed2 = changed2 or if (default and 8 == 0 && composer.I(shape)) 2048 else 1024
    }
    if (changed and 24576 == 0) {
        changed2 = changed2 or if (default and 16 == 0 && composer.I(colors)) 16384 else 8192
    }
    // No flags are set for elevation (bits 16–18) or border (bits 19–21).
    if (changed and 12582912 == 0) {
        // Even with elevation and border absent, contentPadding keeps slot 7 (mask 12582912), so
        // the slot positions still line up with the ten parameters.
        changed2 = changed2 or if (default and 128 == 0 && composer.I(contentPadding)) 8388608 else 4194304
    }
    if (default and 256 != 0) {
        changed2 = changed2 or 100663296
    } else if (changed and 100663296 == 0) {
        changed2 = changed2 or if (composer.I(interactionSource)) 67108864 else 33554432
    }
    if (changed and 805306368 == 0) {
        changed2 = changed2 or if (composer.i(content)) 536870912 else 268435456
    }
    var modifier2 = modifier
    var enabled2 = enabled
    var shape2 = shape
    var colors2 = colors
    var elevation2 = elevation
    var border2 = border
    var contentPadding2 = contentPadding
    var interactionSource2 = interactionSource
    // 306193554 is the ten-slot pattern without bits 16 and 19, so elevation and border play no
    // part in skipping.
    if (composer.z(changed2 and 1, changed2 and 306193555 != 306193554)) {
        composer.v0()
        // On this reuse path the slots of shape, colors and contentPadding are cleared just as on
        // first resolution.
        if (changed and 1 != 0 && !composer.b0()) {
            composer.s()
            if (default and 8 != 0) changed2 = changed2 and 7168.inv()
            if (default and 16 != 0) changed2 = changed2 and 57344.inv()
            if (default and 128 != 0) changed2 = changed2 and 29360128.inv()
        } else {
            if (default and 2 != 0) {
                modifier2 = Modifier.a.a
            }
            if (default and 4 != 0) {
                enabled2 = true
            }
            if (default and 8 != 0) {
                shape2 = pw4.a(e30.a, composer)
                changed2 = changed2 and 7168.inv()
            }
            if (default and 16 != 0) {
                // Unlike the other two buttons, colors here is built from the composer alone, with
                // no ColorScheme lookup.
                colors2 = u20.e(composer)
                changed2 = changed2 and 57344.inv()
            }
            if (default and 32 != 0) elevation2 = null
            if (default and 64 != 0) border2 = null
            if (default and 128 != 0) {
                // 29360128 clears bits 22–24, contentPadding's slot.
                contentPadding2 = u20.b
                changed2 = changed2 and 29360128.inv()
            }
            if (default and 256 != 0) interactionSource2 = null
        }
        // 2143354878 is 0x7FFFFFFE with bits 16–21 also cleared, so no flags are forwarded for
        // elevation or border. 96 is 32 | 64, the default bits of those two.
        composer.U()
        // Elevation and border are left to the wrapped button's defaults
        d30.c(
            onClick,
            modifier2,
            enabled2,
            shape2,
            colors2,
            contentPadding2,
            interactionSource2,
            content,
            composer,
            changed2 and 2143354878,
            96
        )
    } else {
        composer.s()
    }
    val recomposeScope = composer.V() ?: return
    // Elevation and border ride along in the re-run unchanged, while their default bits 32 and 64
    // stay in the mask.
    recomposeScope.d = { composer2, _ ->
        GlassTextButton(
            onClick,
            modifier2,
            enabled2,
            shape2,
            colors2,
            elevation2,
            border2,
            contentPadding2,
            interactionSource2,
            content,
            composer2,
            si4.a(changed or 1),
            default
        )
        Unit
    }
}

/**
 * 504 = 8 | 16 | 32 | 64 | 128 | 256 defaults shape through interactionSource. Modifier and
 * enabled instead come from this overload's own Kotlin defaults, so the inner function asks the
 * composer about them.
 */
@Composable
fun GlassTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = GlassTextButton(onClick, modifier, enabled, null, null, null, null, null, null, decompiledContent(content), currentComposer, 0, 504)
