/*
 * Holds two label lambdas for onboarding buttons, agree and close. Each is created once, on first
 * access of the object, through pn0 with its own fixed key, and is cast to a RowScope content
 * function. Each label function first passes the changed bits to composer.z and calls composer.s()
 * when it declines; otherwise it emits a fixed text through yh5.b.
 */
package com.example.myapplication.onboarding

import com.example.myapplication.blue

import unnamed.lu3
import unnamed.pn0
import unnamed.yh5
import unnamed.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsOnboardingScreenKt {
   internal val agreeButtonLabel: (RowScope, Composer, Int) -> Unit = pn0(
      -243944098,
      false,
      { scope: RowScope, composer: Composer, changed: Int -> agreeLabel(scope, composer, changed) }
   ) as (RowScope, Composer, Int) -> Unit

   internal val closeButtonLabel: (RowScope, Composer, Int) -> Unit = pn0(
      1090864919,
      false,
      { scope: RowScope, composer: Composer, changed: Int -> closeLabel(scope, composer, changed) }
   ) as (RowScope, Composer, Int) -> Unit

   private fun agreeLabel(scope: RowScope, composer: Composer, changed: Int): Unit {
      if (!composer.z(changed and 1, (changed and 17) != 16)) {
         composer.s()
      } else {
         // Unlike the other labels, this passes 0L as the colour but sets lu3.c(15) and
         // FontWeight.SemiBold, and its trailing ints differ accordingly (1597446 and 262062
         // instead of 6 and 262138).
         yh5.b(
            "同意并进入",
            null,
            0L,
            lu3.c(15),
            FontWeight.SemiBold,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            1597446,
            0,
            262062
         )
      }

      return Unit
   }

   private fun closeLabel(scope: RowScope, composer: Composer, changed: Int): Unit {
      if (!composer.z(changed and 1, (changed and 17) != 16)) {
         composer.s()
      } else {
         // This follows the same argument pattern as nextLabel in the coach overlay, with blue in
         // place of textSub.
         yh5.b(
            "关闭",
            null,
            blue,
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
