/*
 * Holds one day of a weekly points list: its label, reward, date key and flags.
 */
package com.example.myapplication.api

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class PointsWeekDayDto(
    val label: String = "",
    val reward: Int = 0,
    val dateKey: String = "",
    val checked: Boolean = false,
    val isToday: Boolean = false,
)
