package com.example.myapplication.api

data class PointsBadgeDto(
    val id: String = "",
    val title: String = "",
    val desc: String = "",
    val icon: String = "🏅",
    val unlocked: Boolean = false
)
