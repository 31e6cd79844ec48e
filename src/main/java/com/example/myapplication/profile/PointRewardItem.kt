package com.example.myapplication.profile

import androidx.compose.ui.graphics.Color

/** One reward; kind "frame" or "title" says which slot it is equipped to once owned. */
data class PointRewardItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val cost: Int,
    val tint: Color,
    val kind: String = "",
    val owned: Boolean = false,
    val equipped: Boolean = false,
)
