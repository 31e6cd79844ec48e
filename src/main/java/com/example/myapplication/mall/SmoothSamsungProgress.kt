/*
 * Every 16 ms while the scope is active, reads phase state from shared refs and publishes a
 * smoothed value to samsungProgress. Download and install-time curves drive the value first, then
 * it eases to 1 and the loop ends.
 */
package com.example.myapplication.mall

import android.os.SystemClock
import kotlin.math.exp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import unnamed.a
import unnamed.*
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.smoothSamsungProgress(
  samsungRaw: Ref.FloatRef,
  inDownload: Ref.BooleanRef,
  downloadFrac: Ref.FloatRef,
  installT0: Ref.LongRef,
  samsungDone: MutableState<Boolean>,
  samsungProgress: MutableFloatState,
) {
  // Download maps to 8–52%, install time eases toward 97.8%, and once finished it glides to 100%.
  var progress = 0.04f
  while (isActive) {
    delay(16L)
    val raw = samsungRaw.a
    val finished = raw >= 0.995f || getSamsungDone(samsungDone)
    when {
      finished -> {
        val t = 0.18f
        // Closes 18% of the remaining gap per tick, so 0.90 becomes 0.918. Snapping to 1 at 0.997
        // lets the loop stop.
        progress += (1f - progress) * t
        if (progress >= 0.997f) progress = 1f
        setSamsungProgress(samsungProgress, progress)
        if (progress >= 1f) break
      }

      inDownload.a -> {
        // A download fraction of 0.5 gives 0.08 + 0.21 = 0.29.
        progress = (0.08f + downloadFrac.a * 0.42f).coerceIn(0.08f, 0.52f)
        setSamsungProgress(samsungProgress, progress)
      }

      else -> {
        if (installT0.a == 0L) installT0.a = SystemClock.uptimeMillis()
        val elapsed = (SystemClock.uptimeMillis() - installT0.a) / 1000f
        val target = when {
          // At 4 s the target is 0.71, at 8 s it is 0.90, and at 16 s it is about 0.944.
          elapsed < 8f -> 0.52f + (elapsed / 8f).coerceAtMost(1f) * 0.38f
          else -> 0.90f + 0.07f * (1f - exp(-(elapsed - 8f) / 8f)).toFloat()
        }.coerceAtMost(0.978f)
        // maxOf keeps the install phase from lowering the bar.
        progress = maxOf(progress, target)
        setSamsungProgress(samsungProgress, progress)
      }
    }
  }
}
