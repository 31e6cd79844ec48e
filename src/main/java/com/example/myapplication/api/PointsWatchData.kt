/*
 * Holds a watch result: an ok flag, points gained, a list of unlocked strings and an optional
 * summary.
 */
package com.example.myapplication.api

data class PointsWatchData(
    val ok: Boolean = true,
    val gained: Int = 0,
    val unlocked: List<String> = emptyList(),
    val summary: PointsSummaryDto? = null
)
