/*
 * Detects a horizontal swipe that starts at the layout's leading edge and reports it as
 * back-gesture progress, commit or cancel. The pointerInput block converts the edge band and the
 * minimum commit distance to pixels once and reads the touch slop; each gesture is then read in
 * the Initial pass, so this modifier sees events before its children do. Once tracking begins,
 * changes are consumed, so children stop receiving the drag. The one-argument overload forwards to
 * the full version with remembered no-op callbacks.
 */
package com.example.myapplication.nav

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.max

/** App 级边缘返回手势修饰器：仅在起始侧边缘（LTR 左缘 / RTL 右缘，28dp 内）按下时触发，于 Initial pass 处理；
 *  水平位移超过 touch slop、大于纵向位移且朝内（LTR→dx>0 / RTL→dx<0）后开始跟踪并消费事件、持续回调 [onProgress]；
 *  放手时位移达到 pxToTriggerCommit（max(56dp, 宽度×0.22)）→ [onCommit]；未过线 → [onCancel]。 */
@Composable
internal fun Modifier.appEdgeBack(
    onProgress: (progressPx: Float, widthPx: Float) -> Unit,
    onCommit: () -> Unit,
    onCancel: () -> Unit,
): Modifier {
    val density = LocalDensity.current
    val fromRight = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Keying on fromRight and density restarts the coroutine with fresh pixel values when either
    // changes.
    return pointerInput(fromRight, density) {
        val edgePx = with(density) { 28.dp.toPx() }
        val minTrigger = with(density) { 56.dp.toPx() }
        val slopPx = viewConfiguration.touchSlop
        awaitEachGesture {
            // requireUnconsumed = false lets a press start the gesture even if it was already
            // consumed.
            val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            // At density 3 the band is 84px, so in RTL on a 1080px-wide layout the press needs x
            // >= 996.
            val nearEdge = if (fromRight) down.position.x >= size.width - edgePx else down.position.x <= edgePx
            if (!nearEdge) return@awaitEachGesture
            // Clamped to 1 so a zero-sized layout still yields a positive width.
            val width = size.width.toFloat().coerceAtLeast(1f)
            // At density 3 and width 1080: 56dp is 168px and 1080 × 0.22 is 237.6, so the commit
            // needs 237.6px.
            val pxToTriggerCommit = max(minTrigger, width * 0.22f)
            var latestProgress = 0f
            var tracking = false
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                // If the original pointer is missing from the event, the loop ends without calling
                // any callback.
                val change = event.changes.firstOrNull { it.id == down.id } ?: break
                val dx = change.position.x - down.position.x
                val directionOk = if (fromRight) dx < 0f else dx > 0f
                // Direction and slope are checked only before tracking starts; after that,
                // dragging back toward the edge just reports progress clamped to 0.
                if (!tracking && abs(dx) > slopPx && abs(dx) > abs(change.position.y - down.position.y) && directionOk) {
                    tracking = true
                }
                if (tracking) {
                    change.consume()
                    latestProgress = (if (fromRight) -dx else dx).coerceAtLeast(0f)
                    onProgress(latestProgress, width)
                }
                if (!change.pressed) {
                    // A release that never started tracking calls neither callback.
                    if (tracking && latestProgress >= pxToTriggerCommit) onCommit() else if (tracking) onCancel()
                    break
                }
            }
        }
    }
}

/** 只关心提交的简化版本：进度与取消回调均为空操作。 */
@Composable
internal fun Modifier.appEdgeBack(onCommit: () -> Unit): Modifier =
    appEdgeBack(
        onProgress = remember { { _: Float, _: Float -> } },
        onCommit = onCommit,
        onCancel = remember { {} },
    )
