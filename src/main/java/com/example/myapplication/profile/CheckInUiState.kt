/*
 * Holds check-in screen state: CheckInSummary's four figures plus week cells, tasks, rewards,
 * badges and ledger entries.
 */
package com.example.myapplication.profile

data class CheckInUiState(
    val points: Int,
    val streak: Int,
    val checkedToday: Boolean,
    val monthCheckIns: Int,
    val weekDays: List<WeekDayCell>,
    val tasks: List<PointTaskItem>,
    val rewards: List<PointRewardItem>,
    val badges: List<PointBadgeItem> = emptyList(),
    val ledger: List<PointLedgerEntry>,
)
