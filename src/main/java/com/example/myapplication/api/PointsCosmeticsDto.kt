/*
 * Holds a point total, the equipped title and frame with their labels, and badges; every field has
 * a default.
 */
package com.example.myapplication.api

data class PointsCosmeticsDto(
    val points: Int = 0,
    val equippedTitle: String? = null,
    val equippedTitleLabel: String? = null,
    val equippedFrame: String? = null,
    val equippedFrameLabel: String? = null,
    val badges: List<UserBadgeDto> = emptyList()
)
