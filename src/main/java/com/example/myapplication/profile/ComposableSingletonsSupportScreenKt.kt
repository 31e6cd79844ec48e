/*
 * Provides one cached composable for the support screen: a back-arrow icon tinted textMain, drawn
 * from SupportBackIcon rather than BackArrowIcon. Its body runs only when composer.shouldExecute
 * allows it and otherwise skips to the group end.
 */
@file:OptIn(InternalComposeApi::class)

package com.example.myapplication.profile

import com.example.myapplication.textMain

import unnamed.ComposableLambdaHolder
import unnamed.IconComposables
import unnamed.SupportBackIcon
import unnamed.*
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

internal object `ComposableSingletons$SupportScreenKt` {
    internal val backIcon: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            63669049,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                IconComposables.icon(SupportBackIcon.get(), "返回", null, textMain, composer, 48, 4)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
}
