/*
 * Holds two label lambdas for the coach overlay's text buttons. Each is built once, when the
 * object is first accessed, by passing a fixed key, false and a wrapping lambda to pn0 and casting
 * the result to a RowScope content function. Both label functions take the same path: composer.z
 * decides from the changed bits whether to run, composer.s() is called when it declines, and
 * otherwise yh5.b emits the fixed text in textSub.
 */
package com.example.myapplication.onboarding

import com.example.myapplication.textSub

import unnamed.pn0
import unnamed.yh5
import unnamed.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsMainCoachOverlayKt {
   internal val skipButtonLabel: (RowScope, Composer, Int) -> Unit = pn0(
      -163278617,
      false,
      { scope: RowScope, composer: Composer, changed: Int -> skipLabel(scope, composer, changed) }
   ) as (RowScope, Composer, Int) -> Unit

   internal val nextButtonLabel: (RowScope, Composer, Int) -> Unit = pn0(
      1565432578,
      false,
      { scope: RowScope, composer: Composer, changed: Int -> nextLabel(scope, composer, changed) }
   ) as (RowScope, Composer, Int) -> Unit

   private fun nextLabel(scope: RowScope, composer: Composer, changed: Int): Unit {
      // With changed = 16 both arguments are false, because 16 and 1 is 0 and 16 and 17 is 16.
      // With changed = 0 the second argument is true.
      if (!composer.z(changed and 1, (changed and 17) != 16)) {
         composer.s()
      } else {
         yh5.b(
            "下一步",
            null,
            textSub,
            0L,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            6,
            0,
            262138
         )
      }

      return Unit
   }

   private fun skipLabel(scope: RowScope, composer: Composer, changed: Int): Unit {
      if (!composer.z(changed and 1, (changed and 17) != 16)) {
         composer.s()
      } else {
         // This call takes the same arguments as nextLabel; only the text differs, 跳过 (skip)
         // instead of 下一步 (next).
         yh5.b(
            "跳过",
            null,
            textSub,
            0L,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            6,
            0,
            262138
         )
      }

      return Unit
   }
}
