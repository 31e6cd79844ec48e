/*
 * Carries only a reward id, which has no default and must be given.
 */
package com.example.myapplication.api

data class PointsRedeemRequest(
    val rewardId: String
)
