/*
 * Adapts Compose foundation, layout, lazy-list and pager calls to a calling convention in which
 * sizes arrive as Float dp values, colours as a Color or its packed Long, and optional arguments
 * as $default bit masks. Most objects are thin layers. A short-named object forwards to a
 * descriptive one, which either calls the library or hands off to BBridge, so several names can
 * reach the same Compose call. Methods that read a mask rebuild each argument from one bit: a set
 * bit means the library default is used and the passed value is ignored. Composable entry points
 * take the Composer and changed flags explicitly and pass them along.
 */
@file:Suppress("ClassName", "FunctionName", "UNCHECKED_CAST", "unused")

package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.interaction.MutableInteractionSource

// Compose foundation, foundation-layout and lazy/pager under the decompiler's names. Dp travels as
// Float and Color as Color or its packed Long (see bColor); $default bits follow the real parameters.

/** A colour slot: the callers pass a Color or its packed Long (the unboxed value class). */
internal fun bColor(value: Any?): Color = if (value is Color) value else Color((value as Long).toULong())

// ---- suspend members kept under R8 names (other parameters pruned to their defaults) ------------
/** ScrollState.f = ScrollState.animateScrollTo(value). */
suspend fun ScrollState.f(value: Int) {
    // Suspends until the animated scroll to the pixel offset value finishes, using the library's
    // default animation spec.
    animateScrollTo(value)
}

/** LazyListState.f = LazyListState.animateScrollToItem(index). */
suspend fun LazyListState.f(index: Int) {
    // Suspends until the list has animated so that item index sits at the start of the viewport,
    // with a scroll offset of zero.
    animateScrollToItem(index)
}

/** PagerState.g = PagerState.animateScrollToPage(page). */
suspend fun PagerState.g(page: Int) {
    // Suspends until the pager settles on page, with a page offset fraction of zero and the
    // default animation spec.
    animateScrollToPage(page)
}

// ---- foundation --------------------------------------------------------------------------------
/** LocalIndication; `dc2.a.a(x)` = `LocalIndication provides x`. */
object dc2 {
    object a {
        /**
         * Pairs value with LocalIndication, so that a CompositionLocalProvider can install it as
         * the indication that clickable elements below it pick up.
         */
        fun a(value: Indication): ProvidedValue<Indication> = LocalIndication provides value
    }
}

object Borders {
    /**
     * Adds a border of the given width, painted with brush, that follows the outline of shape;
     * here the width is already a Dp.
     */
    fun border(modifier: Modifier, width: Dp, brush: Brush, shape: Shape): Modifier = modifier.border(width, brush, shape)
}

object jz {
    /**
     * Converts the Float width to dp before delegating, so 2f becomes a 2.dp border.
     */
    fun b(modifier: Modifier, width: Float, brush: Brush, shape: Shape): Modifier = Borders.border(modifier, width.dp, brush, shape)
}

object BorderStrokes {
    /**
     * Builds the stroke from a Float dp width and a colour slot resolved by bColor: a Long is
     * unpacked there and a Color is used as is.
     */
    fun borderStroke(width: Float, color: Any): BorderStroke = BorderStroke(width.dp, bColor(color))
}

object Backgrounds {
    /**
     * Paints the resolved colour behind the content, inside shape.
     */
    fun background(modifier: Modifier, color: Any, shape: Shape): Modifier = modifier.background(bColor(color), shape)
}

object zv {
    fun b(modifier: Modifier, color: Any, shape: Shape): Modifier = Backgrounds.background(modifier, color, shape)
}

object CornerShapes {
    /**
     * Every corner gets the same radius, so 12f gives RoundedCornerShape(12.dp).
     */
    fun roundedCorner(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)
}

object rh4 {
    fun a(size: Float): RoundedCornerShape = CornerShapes.roundedCorner(size)
}

/**
 * Each bit of default swaps one argument for its library default: 1 makes interactionSource null,
 * 2 makes indication null, 4 makes enabled true and 8 makes onClickLabel null. With default = 5
 * the passed interactionSource and enabled are ignored and become null and true, while indication
 * and onClickLabel are used as passed. onClick is always used.
 */
object Clickables {
    /** clickable(interactionSource, indication, enabled, onClickLabel, role, onClick) with its $default mask; role pruned. */
    fun clickable(
        modifier: Modifier, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean,
        onClickLabel: String?, onClick: () -> Unit, default: Int,
    ): Modifier = modifier.clickable(
        interactionSource = if (default and 1 != 0) null else interactionSource,
        indication = if (default and 2 != 0) null else indication,
        enabled = if (default and 4 != 0) true else enabled,
        onClickLabel = if (default and 8 != 0) null else onClickLabel,
        onClick = onClick,
    )
}

/**
 * b forwards to Clickables.clickable with the same mask. c reads its own mask, where bit 1 makes
 * enabled true and bit 2 clears onClickLabel, so c(m, false, label, f, 3) gives an enabled
 * clickable with no label.
 */
object mi0 {
    fun b(
        modifier: Modifier, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean,
        onClickLabel: String?, onClick: () -> Unit, default: Int,
    ): Modifier = Clickables.clickable(modifier, interactionSource, indication, enabled, onClickLabel, onClick, default)

    /** clickable(enabled, onClickLabel, role, interactionSource, onClick) with its $default mask; role and interactionSource pruned. */
    fun c(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, default: Int): Modifier =
        modifier.clickable(
            enabled = if (default and 1 != 0) true else enabled,
            onClickLabel = if (default and 2 != 0) null else onClickLabel,
            onClick = onClick,
        )
}

/**
 * The suspend block of detectHorizontalDragGestures(onDragStart, onDragEnd, onDragCancel, onHorizontalDrag),
 * which R8 inlined into `awaitEachGesture(scope, block)`; the callbacks come as raw function objects.
 */
class HorizontalDragGestureBlock(
    val onDragStart: Any, val onHorizontalDrag: Any, val onDragEnd: Any, val onDragCancel: Any, continuation: Any?,
)

object GestureLoops {
    /**
     * Each stored callback is cast back to its function type before detection starts. The casts
     * check only the arity, so a callback with the wrong parameter types fails when it is first
     * invoked, not here.
     */
    suspend fun awaitEachGesture(scope: PointerInputScope, block: HorizontalDragGestureBlock) {
        // Suspends for as long as the pointer input scope runs, handling one horizontal drag after
        // another. onDragStart gets the touch position, onHorizontalDrag gets the change and the
        // horizontal delta in pixels, and onDragEnd or onDragCancel closes each drag.
        scope.detectHorizontalDragGestures(
            onDragStart = block.onDragStart as (Offset) -> Unit,
            onDragEnd = block.onDragEnd as () -> Unit,
            onDragCancel = block.onDragCancel as () -> Unit,
            onHorizontalDrag = block.onHorizontalDrag as (PointerInputChange, Float) -> Unit,
        )
    }
}

// ---- lazy --------------------------------------------------------------------------------------
/** The LazyColumn content receiver (LazyListScope); `wr2.d` is LazyListScope.item. */
class wr2(val scope: LazyListScope) : LazyListScope by scope {
    /**
     * Unwraps the delegated LazyListScope and adds one item. Bit 1 of default drops key, so the
     * item falls back to a position-based key. Non-null keys must be unique across the list, or
     * LazyColumn fails. content is cast to a composable item lambda and must take the item scope,
     * a Composer and the changed Int.
     */
    companion object {
        /** item(key, contentType, content) with its $default mask; contentType pruned. */
        fun d(scope: wr2, key: Any?, content: (LazyItemScope, Composer, Int) -> Unit, default: Int) {
            scope.scope.item(
                key = if (default and 1 != 0) null else key,
                content = content as @Composable LazyItemScope.() -> Unit,
            )
        }
    }
}

/** LazyColumn, masks passed through; reverseLayout pruned (always defaulted). */
object nm2 {
    fun a(
        modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, verticalArrangement: Arrangement.Vertical?,
        horizontalAlignment: Alignment.Horizontal?, flingBehavior: FlingBehavior?, userScrollEnabled: Boolean,
        overscrollEffect: OverscrollEffect?, content: (wr2) -> Unit, composer: Composer, changed: Int, default: Int,
    ) {
        // Forces reverseLayout to false and wraps each LazyListScope the bridge supplies in a
        // fresh wr2 before running content, so callers only ever see the wr2 receiver. The changed
        // and default masks go to BBridge.lazyColumn unchanged.
        BBridge.lazyColumn(
            modifier, state, contentPadding, false, verticalArrangement, horizontalAlignment, flingBehavior,
            userScrollEnabled, overscrollEffect, { scope: LazyListScope -> content(wr2(scope)) }, composer, changed, default,
        )
    }
}

// ---- foundation-layout -------------------------------------------------------------------------
object RowPolicies {
    /**
     * Hands the horizontal arrangement and vertical alignment to BBridge, which produces the
     * policy; RowLayouts and yh4 both end here.
     */
    fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        BBridge.rowMeasurePolicy(arrangement, alignment, composer, changed)
}

object RowLayouts {
    fun measurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed)
}

object yh4 {
    fun a(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed)
}

object ColumnPolicies {
    /**
     * Hands the vertical arrangement and horizontal alignment to BBridge; ColumnLayouts and el0
     * both end here.
     */
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        BBridge.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

object ColumnLayouts {
    fun measurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

object el0 {
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

object Boxes {
    /**
     * With propagateMinConstraints true, the box passes its incoming minimum constraints on to its
     * children instead of relaxing them to zero.
     */
    fun boxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        BBridge.boxMeasurePolicy(alignment, propagateMinConstraints)

    /** The content-less Box(modifier). */
    fun Box(modifier: Modifier, composer: Composer, changed: Int) = BBridge.box(modifier, composer, changed)
}

object BoxLayouts {
    fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        Boxes.boxMeasurePolicy(alignment, propagateMinConstraints)
}

object q00 {
    fun d(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy = Boxes.boxMeasurePolicy(alignment, propagateMinConstraints)
}

/** Spacer(modifier); the callers pass the composer first and no $changed. */
object Spacers {
    /**
     * Supplies 0 as the changed flag, which gives the runtime no stability information about
     * modifier.
     */
    fun Spacer(composer: Composer, modifier: Modifier) = BBridge.spacer(modifier, composer, 0)
    fun spacer(composer: Composer, modifier: Modifier) = Spacer(composer, modifier)
}

object x54 {
    fun a(composer: Composer, modifier: Modifier) = Spacers.Spacer(composer, modifier)
}

/** RowScope/ColumnScope.weight(weight, fill) as its element. */
fun LayoutWeightElement(weight: Float, fill: Boolean): Modifier = BBridge.layoutWeight(weight, fill)
/**
 * Routes to LayoutWeightElement. weight is this child's share of the space left over in the row or
 * column, and fill decides whether the child must occupy that whole share. Compose requires a
 * weight greater than zero.
 */
fun fm2(weight: Float, fill: Boolean): Modifier = LayoutWeightElement(weight, fill)

/** PaddingValues(start, top, end, bottom). */
fun lt3(start: Float, top: Float, end: Float, bottom: Float): PaddingValues = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

object Paddings {
    // Applies the same inset to all four sides, so 16f pads each edge by 16.dp.
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
}

object PaddingModifiers {
    fun pad(modifier: Modifier, all: Float): Modifier = Paddings.padding(modifier, all)
}

/**
 * f forwards to Paddings. In h and j each set mask bit turns one side into 0.dp. j with default =
 * 10 (bits 2 and 8) keeps start and end from the arguments and pads top and bottom by 0.dp. h with
 * default = 1 drops the horizontal inset.
 */
object gt3 {
    fun f(modifier: Modifier, all: Float): Modifier = Paddings.padding(modifier, all)
    /**
     * horizontal applies to start and end, and vertical to top and bottom.
     */
    fun g(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** padding(horizontal, vertical) with its $default mask (a defaulted side is 0). */
    fun h(modifier: Modifier, horizontal: Float, vertical: Float, default: Int): Modifier =
        modifier.padding(
            horizontal = if (default and 1 != 0) 0.dp else horizontal.dp,
            vertical = if (default and 2 != 0) 0.dp else vertical.dp,
        )

    /** padding(start, top, end, bottom) with its $default mask (a defaulted side is 0). */
    fun j(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, default: Int): Modifier =
        modifier.padding(
            start = if (default and 1 != 0) 0.dp else start.dp,
            top = if (default and 2 != 0) 0.dp else top.dp,
            end = if (default and 4 != 0) 0.dp else end.dp,
            bottom = if (default and 8 != 0) 0.dp else bottom.dp,
        )
}

/**
 * width starts a fresh chain from Modifier rather than extending an argument, so callers must
 * combine its result with their own chain. FillMaxSize is built once, when the object is first
 * used, and shared by every caller.
 */
object Sizes {
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** width(w) on Modifier itself (the receiver was folded away). */
    fun width(width: Float): Modifier = Modifier.width(width.dp)
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
    /**
     * fraction scales the incoming maximum width, so 0.5f takes half of it.
     */
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** FillWholeMaxSize, i.e. Modifier.fillMaxSize(). */
    val FillMaxSize: Modifier = Modifier.fillMaxSize()
}

object SizeModifiers {
    fun fillFraction(modifier: Modifier, fraction: Float): Modifier = Sizes.fillMaxWidth(modifier, fraction)
    fun size(modifier: Modifier, size: Float): Modifier = Sizes.size(modifier, size)
    fun width(width: Float): Modifier = Sizes.width(width)
}

/**
 * c is the shared FillMaxSize modifier; d, f, i and m forward to fillMaxWidth, height, size and
 * width.
 */
object ly4 {
    val c: Modifier = Sizes.FillMaxSize
    fun d(modifier: Modifier, fraction: Float): Modifier = Sizes.fillMaxWidth(modifier, fraction)
    fun f(modifier: Modifier, height: Float): Modifier = Sizes.height(modifier, height)
    fun i(modifier: Modifier, size: Float): Modifier = Sizes.size(modifier, size)
    fun m(width: Float): Modifier = Sizes.width(width)
}

/** Window-insets paddings: i = statusBarsPadding (page roots), h = systemBarsPadding (full-screen overlay). */
object pw3 {
    /**
     * Pads every edge by the system bar insets there, status and navigation bars alike.
     */
    fun h(modifier: Modifier): Modifier = modifier.systemBarsPadding()
    /**
     * Pads only the top, by the status bar height.
     */
    fun i(modifier: Modifier): Modifier = modifier.statusBarsPadding()
}

/**
 * The alignment lambda that Arrangement.spacedBy(space) hands to SpacedAligned; its companion holds
 * the R8 outline of `Updater.set(compositeKeyHash, SetCompositeKeyHash)` + `Updater.reconcile(block)`
 * (the node setters are typed on the internal ComposeUiNode, hence Any).
 */
class SpacedAlignment {
    companion object {
        fun applyKeyHash(
            hash: Int, hashComposer: Composer, setKeyHash: Any,
            reconcileComposer: Composer, reconcile: Any,
        ) {
            // Wraps hashComposer in an Updater and writes hash to the node through setKeyHash. set
            // runs the block when the node is created or when hash differs from the value it last
            // wrote.
            Updater<Any>(hashComposer).set(hash, setKeyHash as Any.(Int) -> Unit)
            // Queues the reconcile block against the node through the second composer, on this
            // composition whether or not anything changed. Both casts need functions that take the
            // node as their receiver.
            Updater<Any>(reconcileComposer).reconcile(reconcile as Any.() -> Unit)
        }

        /**
         * Forwards unchanged to applyKeyHash.
         */
        fun d(
            hash: Int, hashComposer: Composer, setKeyHash: Any, reconcileComposer: Composer, reconcile: Any,
        ) = applyKeyHash(hash, hashComposer, setKeyHash, reconcileComposer, reconcile)
    }
}

/**
 * iq is a second name for SpacedAlignment.
 */
typealias iq = SpacedAlignment

/**
 * The arrangement puts space dp between neighbours only, so 8f gives 8.dp gaps between items and
 * none before the first or after the last.
 */
object Arrangements {
    /** SpacedAligned(space, rtlMirror = true, the spacedBy lambda): Arrangement.spacedBy(space). */
    fun SpacedAligned(space: Float, rtlMirror: Boolean, alignment: SpacedAlignment): Arrangement.HorizontalOrVertical =
        Arrangement.spacedBy(space.dp)
}

/**
 * a, b and c are read from Arrangement on each access; g builds the spaced arrangement.
 */
object kq {
    val a: Arrangement.Horizontal get() = Arrangement.Start
    val b: Arrangement.Horizontal get() = Arrangement.End
    val c: Arrangement.Vertical get() = Arrangement.Top
    fun g(space: Float, rtlMirror: Boolean, alignment: SpacedAlignment): Arrangement.HorizontalOrVertical =
        Arrangements.SpacedAligned(space, rtlMirror, alignment)
}
