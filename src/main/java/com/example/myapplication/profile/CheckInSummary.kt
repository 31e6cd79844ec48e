/*
 * Holds check-in totals: points, streak, today's check-in flag and monthly count.
 */
package com.example.myapplication.profile

data class CheckInSummary(
    val points: Int,
    val streak: Int,
    val checkedToday: Boolean,
    val monthCheckIns: Int,
)
