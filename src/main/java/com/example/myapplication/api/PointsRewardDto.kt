/*
 * Reward with id, kind, texts, cost and owned and equipped flags; every field has a default.
 */
package com.example.myapplication.api

data class PointsRewardDto(
    val id: String = "",
    val kind: String = "",
    val title: String = "",
    val subtitle: String = "",
    val cost: Int = 0,
    val owned: Boolean = false,
    val equipped: Boolean = false
)
