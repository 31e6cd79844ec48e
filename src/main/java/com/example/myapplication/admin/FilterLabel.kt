/*
 * Builds a composable lambda that shows the given filter label as 12sp text.
 */
package com.example.myapplication.admin

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal fun filterLabel(
    label: String,
): @Composable () -> Unit = {
    Text(label, fontSize = 12.sp)
}
