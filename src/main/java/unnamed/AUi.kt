/*
 * Maps short names onto Compose ui, graphics, text and vector calls, so that code calling by those
 * names reaches the library. Colors and text units arrive as packed Longs and are rebuilt here:
 * xj0 and colorOf turn them back into a Color, and textUnit turns them back into sp or em. qi5 and
 * VectorImage.Builder take a defaults bitmask and use the library default for each set bit. Layout
 * node operations come from the ComposeUiNode companion, read once by reflection and then offered
 * under the NodeOps and nt0.a names for the NodeUpdater calls on the composer.
 */
@file:Suppress("ClassName", "FunctionName", "ObjectPropertyName", "unused")

package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer

// Compose ui, ui-graphics, ui-text and ui-unit under the names R8 and the decompiler gave them.
// Value classes travel unboxed: Color and TextUnit as their packed Long, Dp as Float.

/** `Modifier.a.a`: the Modifier companion (the empty modifier). */
val androidx.compose.ui.Modifier.Companion.a: androidx.compose.ui.Modifier.Companion get() = this

/**
 * Base.instance returns the same Modifier companion as `Modifier.a`, so both give the empty
 * modifier that chains start from.
 */
object UiModifier {
    object Base {
        val instance: androidx.compose.ui.Modifier.Companion get() = androidx.compose.ui.Modifier
    }
}

/** ComposedModifierKt.materializeModifier(Composer, Modifier). */
object ModifierMaterializer {
    /**
     * Resolves composed modifier elements with this composer, so pass the composer of the node
     * being emitted during the same composition.
     */
    fun materializeModifier(composer: Composer, modifier: androidx.compose.ui.Modifier) = composer.materialize(modifier)
    fun materialize(composer: Composer, modifier: androidx.compose.ui.Modifier) = materializeModifier(composer, modifier)
}

/**
 * vt0.c and materialize both forward to materializeModifier with the same arguments.
 */
object vt0 {
    fun c(composer: Composer, modifier: androidx.compose.ui.Modifier) = ModifierMaterializer.materializeModifier(composer, modifier)
}

/**
 * ComposeUiNode.Companion. ComposeUiNode is PublishedApi-internal (only the inline Layout reaches
 * it), so its fields are read once by reflection and the setters are typed on Any.
 */
@Suppress("UNCHECKED_CAST")
object ComposeUiNode {
    /**
     * Companion is a static field, so it is read with a null receiver; a missing class or null
     * value throws while this object initializes, on first use of any setter.
     */
    private val node: Any = Class.forName("androidx.compose.ui.node.ComposeUiNode").getField("Companion").get(null)!!
    /**
     * Reads a companion property through its public getter, "get" plus the name, so
     * field("Constructor") invokes getConstructor().
     */
    private fun field(name: String): Any = node.javaClass.getMethod("get$name").invoke(node)!!

    /**
     * Each cast checks only the function interface of that arity, so a property of another arity
     * fails here at initialization, while wrong parameter types surface only when the setter runs.
     */
    val Constructor = field("Constructor") as () -> Any
    val SetMeasurePolicy = field("SetMeasurePolicy") as Any.(MeasurePolicy) -> Unit
    val SetResolvedCompositionLocals = field("SetResolvedCompositionLocals") as Any.(CompositionLocalMap) -> Unit
    val SetCompositeKeyHash = field("SetCompositeKeyHash") as Any.(Int) -> Unit
    /**
     * The block read from ApplyOnDeactivatedNodeAssertion takes no argument besides the node, the
     * Any.() -> Unit shape that NodeUpdater.reconcile accepts.
     */
    val ReconcileCheck = field("ApplyOnDeactivatedNodeAssertion") as Any.() -> Unit
    val SetModifier = field("SetModifier") as Any.(androidx.compose.ui.Modifier) -> Unit
}

/**
 * These getters re-read ComposeUiNode on every access, but its values are fixed when it
 * initializes, so each read returns the same instances.
 */
object UiNodeSpec {
    object NodeOps {
        val create get() = ComposeUiNode.Constructor
        val setMeasurePolicy get() = ComposeUiNode.SetMeasurePolicy
        val setLocals get() = ComposeUiNode.SetResolvedCompositionLocals
        val setKeyHash get() = ComposeUiNode.SetCompositeKeyHash
        val nodeInit get() = ComposeUiNode.ReconcileCheck
        val setModifier get() = ComposeUiNode.SetModifier
    }
}

/**
 * Shorter names for the same six node operations; reading any of them first triggers the
 * reflective load above.
 */
object nt0 {
    object a {
        val b_4 get() = UiNodeSpec.NodeOps.create
        val f_2 get() = UiNodeSpec.NodeOps.setMeasurePolicy
        val e_3 get() = UiNodeSpec.NodeOps.setLocals
        val g get() = UiNodeSpec.NodeOps.setKeyHash
        val h get() = UiNodeSpec.NodeOps.nodeInit
        val d_3 get() = UiNodeSpec.NodeOps.setModifier
    }
}

/** Alignment.Companion; the minified letters follow its declaration order. */
object s7 {
    /**
     * d, e and h are two-axis Alignments for Box, while j and k are Alignment.Vertical values and
     * m is an Alignment.Horizontal value, for Row and Column parameters.
     */
    object a {
        val d get() = Alignment.CenterStart
        val e get() = Alignment.Center
        val h get() = Alignment.BottomCenter
        val j get() = Alignment.Top
        val k get() = Alignment.CenterVertically
        val m get() = Alignment.Start
    }
}

/** Color, carried as its packed Long. `xj0(v)` boxes a packed value (not the ARGB Color(Long)). */
fun xj0(packed: Long): Color = Color(packed.toULong())

/**
 * toLong keeps the bits of the packed ULong, so xj0(iconColor) gives back exactly Color.Black.
 */
object ColorPalette {
    val iconColor: Long get() = Color.Black.value.toLong()
}

/**
 * b, c and f give Black, White and Transparent in packed form.
 */
val Color.Companion.b: Long get() = ColorPalette.iconColor
val Color.Companion.c: Long get() = White.value.toLong()
val Color.Companion.f: Long get() = Transparent.value.toLong()

/** Color.copy(alpha), the other channels left as they are; the colour comes packed or boxed. */
fun Color.Companion.b(alpha: Float, color: Any): Long = colorOf(color).copy(alpha = alpha).value.toLong()

/**
 * Takes either a boxed Color or a packed Long; any other type throws ClassCastException at the
 * cast. For example, Color.b(0.5f, Color.c) gives white at half alpha, packed again.
 */
private fun colorOf(color: Any): Color = if (color is Color) color else xj0(color as Long)

/**
 * For an sRGB colour such as Color.c (white), the result is 0xFFFFFFFF, which is -1 as an Int.
 */
object z78 {
    /** Color.toArgb(). */
    fun i(color: Long): Int = xj0(color).toArgb()
}

/**
 * Accepts the same two colour forms as colorOf; h15 forwards to it.
 */
fun SolidFill(color: Any): SolidColor = SolidColor(colorOf(color))
fun h15(color: Any): SolidColor = SolidFill(color)

/** `Brush.a.a(colors)` = Brush.verticalGradient(colors). */
val Brush.Companion.a: Brush.Companion get() = this
/**
 * Spreads the colours evenly from the top to the bottom of the area being drawn.
 */
fun Brush.Companion.a(colors: List<Color>): Brush = verticalGradient(colors)

/**
 * RectangleShape clips to the plain bounds with no rounding.
 */
object bc4 {
    val a: Shape get() = RectangleShape
}

/**
 * Clips what this modifier and the modifiers after it draw to the shape; yp1.a forwards here.
 */
object Clips {
    fun clip(modifier: androidx.compose.ui.Modifier, shape: Shape) = modifier.clip(shape)
}

object yp1 {
    fun a(modifier: androidx.compose.ui.Modifier, shape: Shape) = Clips.clip(modifier, shape)
}

/**
 * Crop scales uniformly until the bounds are filled, cutting off whatever overflows.
 */
object sw0 {
    object a {
        val a: ContentScale get() = ContentScale.Crop
    }
}

/** TextUnitKt.getSp(Int), as the packed Long (bits 32..39 unit type, low 32 bits the float). */
object TextUnits {
    /**
     * The mask is needed because toLong sign-extends, so a negative float would fill the unit
     * bits. For sp(16), the bits of 16f are 0x41800000, and setting unit 1 gives 0x1_4180_0000.
     */
    fun sp(value: Int): Long = 0x1_0000_0000L or (value.toFloat().toRawBits().toLong() and 0xFFFF_FFFFL)
}

/**
 * A second name for TextUnits.
 */
typealias TextSizes = TextUnits

/**
 * Same packing as TextUnits.sp.
 */
object lu3 {
    fun c(value: Int): Long = TextUnits.sp(value)
}

/**
 * Reverses the packing above: 0x1_4180_0000 decodes to 16.sp. Unit 2 gives em, and any other unit,
 * including 0, gives Unspecified with the value dropped.
 */
private fun textUnit(packed: Long): TextUnit {
    // The low 32 bits are read back as the raw bits of the float.
    val value = Float.fromBits((packed and 0xFFFF_FFFFL).toInt())
    return when (packed and 0xFF_0000_0000L) {
        0x1_0000_0000L -> value.sp
        0x2_0000_0000L -> value.em
        else -> TextUnit.Unspecified
    }
}


/** FontFamily companion constants. */
object wv1 {
    /**
     * Default, SansSerif and Monospace under the letters a, b and c.
     */
    val a: FontFamily get() = FontFamily.Default
    val b: FontFamily get() = FontFamily.SansSerif
    val c: FontFamily get() = FontFamily.Monospace
}

/**
 * TextStyle(...) through its defaults mask, R8-pruned to seven arguments. Mask bits are those of
 * the full 24-parameter constructor: 0 color, 1 fontSize, 2 fontWeight, 5 fontFamily,
 * 7 letterSpacing, 15 textAlign, 17 lineHeight.
 */
fun qi5(
    color: Long,
    fontSize: Long,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: Long,
    textAlign: Int,
    lineHeight: Long,
    default: Int,
): TextStyle {
    // A clear bit means the caller supplied that argument. With default = 0x2 only fontSize falls
    // back to Unspecified, and all other fields are taken from the arguments.
    fun given(bit: Int) = default and (1 shl bit) == 0
    // A null fontWeight or fontFamily leaves it for the style to inherit. textAlign is matched by
    // hashCode, which for this Int-backed value class is its Int. A code that matches no entry of
    // TextAlign.values() makes first throw NoSuchElementException.
    return TextStyle(
        color = if (given(0)) xj0(color) else Color.Unspecified,
        fontSize = if (given(1)) textUnit(fontSize) else TextUnit.Unspecified,
        fontWeight = if (given(2)) fontWeight else null,
        fontFamily = if (given(5)) fontFamily else null,
        letterSpacing = if (given(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
        textAlign = if (given(15)) TextAlign.values().first { it.hashCode() == textAlign } else TextAlign.Unspecified,
        lineHeight = if (given(17)) textUnit(lineHeight) else TextUnit.Unspecified,
    )
}

/** ImageVector and its Builder, as material icons build them. */
object VectorImage {
    /**
     * Builder is an object with operator invoke, so VectorImage.Builder(...) reads like a
     * constructor call but returns the library's ImageVector.Builder. Widths become Dp and
     * viewport sizes stay unitless. Mask bit 0 gives an empty name and bit 7 gives autoMirror
     * false, so default = 0x21 yields an unnamed builder with an Unspecified tint.
     */
    object Builder {
        /** ImageVector.Builder(...) through its defaults mask: bit 5 tintColor, bit 6 tintBlendMode. */
        operator fun invoke(
            name: String,
            defaultWidth: Float,
            defaultHeight: Float,
            viewportWidth: Float,
            viewportHeight: Float,
            tintColor: Long,
            tintBlendMode: Int,
            autoMirror: Boolean,
            default: Int,
        ): ImageVector.Builder = ImageVector.Builder(
            name = if (default and 1 != 0) "" else name,
            defaultWidth = defaultWidth.dp,
            defaultHeight = defaultHeight.dp,
            viewportWidth = viewportWidth,
            viewportHeight = viewportHeight,
            tintColor = if (default and 32 != 0) Color.Unspecified else xj0(tintColor),
            autoMirror = if (default and 128 != 0) false else autoMirror,
        )

        /** addPath$default with only the path data and the fill given. */
        fun addPathDefaults(builder: ImageVector.Builder, nodes: List<PathNode>, fill: Brush?): ImageVector.Builder =
            builder.addPath(pathData = nodes, fill = fill)

        /**
         * Every addPath parameter other than the path data and the fill keeps the library default.
         */
        fun a(builder: ImageVector.Builder, nodes: List<PathNode>, fill: Brush?) = addPathDefaults(builder, nodes, fill)
    }
}

/**
 * Passes all nine arguments unchanged to VectorImage.Builder.invoke.
 */
fun ImageVector.Companion.a(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    default: Int,
) = VectorImage.Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, default)

/**
 * Returns the Builder object itself, so its invoke and addPathDefaults are reachable through the
 * ImageVector companion.
 */
val ImageVector.Companion.a: VectorImage.Builder get() = VectorImage.Builder

/**
 * Returns the ImageVector made from the paths added before this call.
 */
fun ImageVector.Builder.b(): ImageVector = build()

/**
 * DefaultFillType is the library's default path fill type.
 */
object VectorDefaults {
    val fillType get() = DefaultFillType
}

/**
 * A second name for VectorDefaults.fillType.
 */
object hs5 {
    val a get() = VectorDefaults.fillType
}

/** PathBuilder; `a` is its node list, which the decompiled code also appends to directly. */
@Suppress("UNCHECKED_CAST")
val PathBuilder.a: MutableList<PathNode> get() = nodes as MutableList<PathNode>

/**
 * Closes the current subpath back to its starting point.
 */
fun PathBuilder.a() = close()
/**
 * moveTo starts a subpath at absolute coordinates; f and b also take absolute points.
 */
fun PathBuilder.h(x: Float, y: Float) = moveTo(x, y)
fun PathBuilder.f(x: Float, y: Float) = lineTo(x, y)
/**
 * Relative commands add to the current point: after h(2f, 3f), g(4f, 0f) ends at (6, 3).
 */
fun PathBuilder.g(dx: Float, dy: Float) = lineToRelative(dx, dy)
/**
 * e moves only along x and k only along y, each from the current point.
 */
fun PathBuilder.e(dx: Float) = horizontalLineToRelative(dx)
fun PathBuilder.k(dy: Float) = verticalLineToRelative(dy)
fun PathBuilder.b(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = curveTo(x1, y1, x2, y2, x3, y3)
fun PathBuilder.c(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
    curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
/**
 * The first control point is the reflection of the previous curve's second control point, so only
 * the second control point and the end point are given.
 */
fun PathBuilder.j(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = reflectiveCurveToRelative(dx1, dy1, dx2, dy2)

/**
 * VerticalTo takes an absolute y, unlike the relative k; the node can be appended to the builder's
 * node list `a` directly.
 */
object zw3 {
    fun s(y: Float): PathNode = PathNode.VerticalTo(y)
}

/** rowBytes() is read through the Android bitmap. */
fun ImageBitmap.rowBytes(): Int = asAndroidBitmap().rowBytes

