/*
 * Supplies prebuilt composable lambdas for the notification screens: two blue text labels for row
 * slots and a back-arrow icon. Each is wrapped in a ComposableLambdaHolder with its own integer
 * key, and each body follows the same gate, in which the composer uses the changed bits to decide
 * whether to emit the single text or icon or to skip the whole group. The bodies read no state
 * beyond shared color values and fixed strings, so one instance can serve every call site.
 */
@file:OptIn(InternalComposeApi::class)

package com.example.myapplication.profile

import com.example.myapplication.blue
import com.example.myapplication.textMain

import unnamed.BackArrowIcon
import unnamed.ComposableLambdaHolder
import unnamed.IconComposables
import unnamed.TextComposables
import unnamed.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

internal object ComposableSingletonsNotificationScreensKt {
    internal val markAllReadLabel: (RowScope, Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -1195472535,
            false,
        ) { scope: RowScope, composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 17 != 16, i and 1)) {
                // For i = 18, 18 and 17 gives 16, so the first argument is false and the low bit
                // is 0, which lets the composer skip this label.
                TextComposables.text("全部已读", null, blue, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    /**
     * Scope lambdas mask i with 17. For example, i = 16 makes the first argument false, while i =
     * 0, 1 or 17 make it true.
     */
    internal val reloadLabel: (RowScope, Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -1687009997,
            false,
        ) { scope: RowScope, composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 17 != 16, i and 1)) {
                TextComposables.text("重新加载", null, blue, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val backIcon: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -1456651681,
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
