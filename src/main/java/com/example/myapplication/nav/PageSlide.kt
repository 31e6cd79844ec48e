/*
 * Switches between pages with AnimatedContent: the caller changes targetState and says which way
 * the navigation went with forward. The flag is read through rememberUpdatedState inside
 * transitionSpec, so the spec sees the value from the latest composition when the target changes.
 * Each branch builds an enter and an exit, runs them together with togetherWith, and attaches a
 * SizeTransform with clip = false. Because of this, pages are not clipped to the animating
 * container bounds. The vertical flag picks scale-and-fade; otherwise the pages slide horizontally
 * and fade.
 */
package com.example.myapplication.nav

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import unnamed.vi1

/**
 * Drives the entering slide and the entering scale.
 */
private val EnterEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)

/** 统一双向页面切换：
 *   - 横向（[vertical] = false）：forward 时新页自右滑入、旧页向左移出 1/4 宽度，反向时镜像；两者同时淡入淡出。
 *   - [vertical] = true：新旧页以缩放（0.92 / 0.86）+ 淡入淡出切换，返回时淡入延迟 90ms。
 */
@Composable
internal fun <S : Any> SlidePages(
    targetState: S,
    forward: Boolean,
    modifier: Modifier = Modifier,
    label: String = "page-slide",
    vertical: Boolean = false,
    content: @Composable (S) -> Unit,
) {
    // transitionSpec runs when the target changes, outside normal recomposition; reading state
    // gives it the current forward value.
    val forwardState = rememberUpdatedState(forward)
    AnimatedContent(
        targetState = targetState,
        modifier = modifier,
        transitionSpec = {
            val isForward = forwardState.value
            if (vertical) {
                // When going back, the fade-in waits 90ms and ends at 370ms, while the old page
                // has already faded out at 180ms.
                val fadeInSpec = tween<Float>(durationMillis = 280, delayMillis = if (isForward) 0 else 90)
                val fadeOutSpec = tween<Float>(durationMillis = 180)
                val scaleInSpec = tween<Float>(durationMillis = 420, easing = EnterEasing)
                val scaleOutSpec = tween<Float>(durationMillis = 220, easing = vi1.a)
                // Going forward, the new page grows from 0.92 and the old one shrinks to 0.86;
                // going back swaps these scales, so the two directions mirror each other.
                val transform = if (isForward) {
                    (fadeIn(fadeInSpec) + scaleIn(scaleInSpec, initialScale = 0.92f)) togetherWith
                        (fadeOut(fadeOutSpec) + scaleOut(scaleOutSpec, targetScale = 0.86f))
                } else {
                    (fadeIn(fadeInSpec) + scaleIn(scaleInSpec, initialScale = 0.86f)) togetherWith
                        (fadeOut(fadeOutSpec) + scaleOut(scaleOutSpec, targetScale = 0.92f))
                }
                transform using SizeTransform(clip = false)
            } else {
                val slideInSpec = tween<IntOffset>(durationMillis = 340, easing = EnterEasing)
                val slideOutSpec = tween<IntOffset>(durationMillis = 300, easing = vi1.a)
                // The offset lambdas receive the full width. With a 1080px page going forward, the
                // new page starts at x = 1080 and the old one leaves to -270. The 200ms fade ends
                // before either slide.
                val fadeSpec = tween<Float>(durationMillis = 200)
                // 被覆盖的页只移动 1/4 宽度，形成视差。
                val transform = if (isForward) {
                    (slideInHorizontally(slideInSpec) { it } + fadeIn(fadeSpec)) togetherWith
                        (slideOutHorizontally(slideOutSpec) { -it / 4 } + fadeOut(fadeSpec))
                } else {
                    (slideInHorizontally(slideInSpec) { -it / 4 } + fadeIn(fadeSpec)) togetherWith
                        (slideOutHorizontally(slideOutSpec) { it } + fadeOut(fadeSpec))
                }
                transform using SizeTransform(clip = false)
            }
        },
        label = label,
    ) { screen ->
        content(screen)
    }
}
