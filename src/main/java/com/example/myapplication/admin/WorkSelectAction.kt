/*
 * A click callback that stores its captured listing in the shared selectedWork state, replacing
 * any earlier selection.
 */
package com.example.myapplication.admin

import androidx.compose.runtime.MutableState
import com.example.myapplication.api.MallListingDto

internal class WorkSelectAction(
    private val work: MallListingDto,
    private val selectedWork: MutableState<MallListingDto?>,
) : () -> Unit {
    override operator fun invoke() {
        selectedWork.value = work
    }
}
