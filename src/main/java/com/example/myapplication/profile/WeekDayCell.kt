/*
 * Immutable value holding one day's label, reward, date key, and checked and today flags.
 */
package com.example.myapplication.profile

data class WeekDayCell(
    val label: String,
    val reward: Int,
    val dateKey: String,
    val checked: Boolean,
    val isToday: Boolean,
)
