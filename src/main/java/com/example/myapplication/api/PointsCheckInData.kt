package com.example.myapplication.api

data class PointsCheckInData(
    val reward: Int = 0,
    val streak: Int = 0,
    val unlocked: List<String> = emptyList(),
    val summary: PointsSummaryDto? = null
)
