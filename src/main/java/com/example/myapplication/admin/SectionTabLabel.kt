/*
 * Builds a tab's row content from its label. section.value is read inside the lambda, so the
 * selected tab shows in blue Black weight and the others in textSub Medium weight.
 */
package com.example.myapplication.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.example.myapplication.blue
import com.example.myapplication.textSub

internal fun sectionTabLabel(
    tab: DeskSection,
    section: MutableState<DeskSection>,
): @Composable RowScope.() -> Unit = {
    Text(
        tab.label,
        color = if (section.value == tab) blue else textSub,
        fontWeight = if (section.value == tab) FontWeight.Black else FontWeight.Medium,
    )
}
