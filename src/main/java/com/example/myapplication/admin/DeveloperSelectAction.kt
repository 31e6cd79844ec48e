/*
 * A no-argument click callback that stores its captured applicant in the shared selectedDeveloper
 * state each time it is invoked, replacing any earlier selection.
 */
package com.example.myapplication.admin

import androidx.compose.runtime.MutableState
import com.example.myapplication.api.DeveloperApplicationDto

internal class DeveloperSelectAction(
    private val applicant: DeveloperApplicationDto,
    private val selectedDeveloper: MutableState<DeveloperApplicationDto?>,
) : () -> Unit {
    override operator fun invoke() {
        selectedDeveloper.value = applicant
    }
}
