/*
 * Bundles an icon, a text label and a click callback into one action.
 */
package com.example.myapplication.profile

import androidx.compose.ui.graphics.vector.ImageVector

data class OrbitAction(
    val icon: ImageVector,
    val label: String,
    val onClick: () -> Unit
)
