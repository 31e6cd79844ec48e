package com.example.myapplication.profile

import androidx.compose.runtime.MutableState

/**
 * Click handler that stores its reward as the current redeem target, which redeemReward clears
 * again.
 */
internal class RedeemTargetSelection(
    private val reward: PointRewardItem,
    private val redeemTargetDelegate: MutableState<PointRewardItem?>
) : () -> Unit {
    override fun invoke() {
        redeemTargetDelegate.value = reward
    }
}
