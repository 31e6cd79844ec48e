/*
 * Drives a carousel of itemCount items from horizontal drags, with its position kept in pos as a
 * float counted in items. invoke installs one gesture loop whose four callback objects share
 * scope, pos, userHeld and spacingPx. The companion functions set userHeld to true when a drag
 * starts, move pos by each drag step, and pass the end and cancel cases to launched blocks that
 * also receive userHeld. Every change to pos runs in a coroutine launched in scope, because
 * Animatable updates suspend.
 */
package com.example.myapplication

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import unnamed.CoroutineLaunchers
import kotlinx.coroutines.CoroutineScope
import unnamed.GestureLoops
import unnamed.HorizontalDragGestureBlock
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class MallProductCarouselDragHandler(
    private val itemCount: Int,
    private val scope: CoroutineScope,
    private val userHeld: MutableState<Boolean>,
    private val pos: Animatable<Float, AnimationVector1D>,
    private val spacingPx: Float,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // With zero or one item, or a negative count, no gesture loop is installed and nothing is
        // consumed.
        if (itemCount <= 1) return
        GestureLoops.awaitEachGesture(
            this,
            HorizontalDragGestureBlock(
                CarouselItemAction(scope, pos, userHeld),
                CarouselScrollHandler(pos, spacingPx, scope),
                CarouselLoader(scope, pos, userHeld),
                CarouselRefresher(scope, pos, userHeld),
                null,
            ),
        )
    }

    companion object {
        @JvmStatic
        fun onDragStart(
            scope: CoroutineScope,
            userHeld: MutableState<Boolean>,
            pos: Animatable<Float, AnimationVector1D>,
            startedAt: Offset,
        ) {
            // userHeld is set synchronously before the start block is launched, so it is already
            // true when that coroutine begins.
            userHeld.setUserHeld(true)
            CoroutineLaunchers.launch(scope, null, null, mallDragStartBlock(pos), 3)
        }

        @JvmStatic
        fun onDrag(
            pos: Animatable<Float, AnimationVector1D>,
            spacingPx: Float,
            scope: CoroutineScope,
            delta: PointerInputChange,
            dragDx: Float,
        ) {
            // Consuming the change marks it as handled, so other pointer handlers do not act on
            // the same movement.
            delta.consume()
            // Moves the carousel position by the drag distance measured in items
            val targetValue = pos.value - dragDx / spacingPx
            // Example: pos 2.0, spacingPx 300 and dragDx -150 give 2.0 + 0.5 = 2.5, so a leftward
            // drag of half a spacing moves forward half an item.
            CoroutineLaunchers.launch(scope, null, null, { pos.snapTo(targetValue) }, 3)
        }

        @JvmStatic
        fun onDragEnd(scope: CoroutineScope, pos: Animatable<Float, AnimationVector1D>, userHeld: MutableState<Boolean>) {
            // End and cancel differ only in the block they launch, and both blocks get pos and
            // userHeld; this handler itself never sets userHeld back to false.
            CoroutineLaunchers.launch(scope, null, null, mallDragEndBlock(pos, userHeld), 3)
        }

        @JvmStatic
        fun onDragCancel(scope: CoroutineScope, pos: Animatable<Float, AnimationVector1D>, userHeld: MutableState<Boolean>) {
            CoroutineLaunchers.launch(scope, null, null, mallDragCancelBlock(pos, userHeld), 3)
        }
    }
}
