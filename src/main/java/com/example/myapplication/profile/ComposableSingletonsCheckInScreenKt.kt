/*
 * Provides two prebuilt composable lambdas for the check-in screen: a gray cancel label for a row
 * slot and a back-arrow icon tinted textMain. Each body asks the composer whether to run, then
 * either emits its single text or icon or skips the rest of its group, so callers pass the
 * composer and changed flags straight through.
 */
@file:OptIn(InternalComposeApi::class)

package com.example.myapplication.profile

import com.example.myapplication.gray
import com.example.myapplication.textMain

import unnamed.BackArrowIcon
import unnamed.ComposableLambdaHolder
import unnamed.IconComposables
import unnamed.TextComposables
import unnamed.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

internal object ComposableSingletonsCheckInScreenKt {
    internal val redeemCancelLabel: (RowScope, Composer, Int) -> Unit =
        ComposableLambdaHolder(
            269668541,
            false,
        ) { scope: RowScope, composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 17 != 16, i and 1)) {
                TextComposables.text("取消", null, gray, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138)
            } else {
                // Skipping leaves the composer's group structure intact, so the label from the
                // previous run stays in place and nothing is emitted again.
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val backIcon: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            982314954,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                IconComposables.icon(BackArrowIcon.get(), "返回", null, textMain, composer, 48, 4)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
}
