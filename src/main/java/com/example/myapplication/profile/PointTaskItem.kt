package com.example.myapplication.profile

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** One point task as the check-in screen lists it, with its icon and tint. */
data class PointTaskItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val reward: Int,
    val progress: Int,
    val goal: Int,
    val icon: ImageVector,
    val tint: Color,
    val done: Boolean = false,
)
