/*
 * Describes one points task with its text, reward, progress toward a goal (default 1, not 0) and a
 * done flag.
 */
package com.example.myapplication.api

data class PointsTaskDto(
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val reward: Int = 0,
    val progress: Int = 0,
    val goal: Int = 1,
    val done: Boolean = false
)
