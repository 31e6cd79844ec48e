/*
 * A tab callback that switches the shared section and clears the query, so search text does not
 * carry over between sections.
 */
package com.example.myapplication.admin

import androidx.compose.runtime.MutableState

internal class SectionSelectAction(
    private val tab: DeskSection,
    private val section: MutableState<DeskSection>,
    private val query: MutableState<String>,
) : () -> Unit {
    override operator fun invoke() {
        section.value = tab
        query.value = ""
    }
}
