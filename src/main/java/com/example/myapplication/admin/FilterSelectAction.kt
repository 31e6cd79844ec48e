/*
 * A click callback that writes its fixed DeskFilter option into the shared filter state each time
 * it is invoked.
 */
package com.example.myapplication.admin

import androidx.compose.runtime.MutableState

internal class FilterSelectAction(
    private val option: DeskFilter,
    private val filter: MutableState<DeskFilter>,
) : () -> Unit {
    override operator fun invoke() {
        filter.value = option
    }
}
