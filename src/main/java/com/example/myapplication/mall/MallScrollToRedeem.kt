/*
 * Animates the scroll to the stored pixel offset of the redeem section.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState

internal suspend fun mallScrollToRedeem(
    scroll: ScrollState,
    redeemOffset: MutableIntState,
) {
    scroll.animateScrollTo(redeemOffset.intValue)
}
