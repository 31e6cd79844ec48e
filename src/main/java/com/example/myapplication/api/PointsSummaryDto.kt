/*
 * Holds one points summary as an immutable value: point and streak counts, check-in state, lists
 * of week days, tasks, rewards, badges and ledger entries, and the equipped title and frame.
 */
package com.example.myapplication.api

/**
 * Every field has a default (zero, false, empty list or null), so an instance can be built with no
 * arguments.
 */
data class PointsSummaryDto(
    val points: Int = 0,
    val streak: Int = 0,
    val checkedToday: Boolean = false,
    val monthCheckIns: Int = 0,
    val weekDays: List<PointsWeekDayDto> = emptyList(),
    val tasks: List<PointsTaskDto> = emptyList(),
    val rewards: List<PointsRewardDto> = emptyList(),
    val badges: List<PointsBadgeDto> = emptyList(),
    val ledger: List<PointsLedgerDto> = emptyList(),
    val equippedTitle: String? = null,
    val equippedTitleLabel: String? = null,
    val equippedFrame: String? = null,
    val equippedFrameLabel: String? = null
)
