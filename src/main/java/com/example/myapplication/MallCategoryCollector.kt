/*
 * Listens to a flow of Int codes, maps each one to a ListingKind or null, and stores the result in
 * the kind field of a shared MutableState holding the mall cascade filter.
 */
package com.example.myapplication

import com.example.myapplication.developer.ListingKind
import com.example.myapplication.mall.MallCascadeFilter
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class MallCategoryCollector(
    private val cascade: MutableState<MallCascadeFilter>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // For example, 1 maps to APP, 2 maps to null, and any other value, such as 0 or 3, maps to
        // DIAL.
        val mapped = when (value) {
            1 -> ListingKind.APP
            2 -> null
            else -> ListingKind.DIAL
        }
        // The state is written only when the kind changes, so repeated codes leave the existing
        // filter object in place.
        if (cascade.value.kind != mapped) {
            cascade.value = cascade.value.copy(kind = mapped)
        }
    }
}
