/*
 * Composes one status filter entry in a lazy list from a pair of a nullable ReviewStatus and its
 * label. The entry is marked selected when its status equals selectedStatus, and its click handler
 * stores that status there. Change flags decide whether the entry recomposes or is skipped.
 */
package com.example.myapplication.developer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.ai0
import unnamed.qn0
import unnamed.yh5

internal class StatusItemsContent(private val items: List<Any?>, private val selectedStatus: MutableState<ReviewStatus?>) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override operator fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Mark which arguments changed since the last composition.
        if (dirty and 6 == 0) {
            dirty = dirty or if (composer.changed(lazyItemScope)) 4 else 2
        }
        if (dirty and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if (dirty and 147 != 146 || !composer.skipping) {
            composer.startReplaceableGroup(-1272432209)
            // Items must be pairs of ReviewStatus? and String, or the casts throw.
            val labelPair = items.get(index) as Pair<*, *>
            val status = labelPair.component1() as ReviewStatus?
            val label = labelPair.component2() as String
            // A null-status entry is selected when no status filter is set.
            val selected = selectedStatus.value == status
            // The click handler is remembered per status.
            val statusChanged = composer.changed(status?.ordinal ?: -1)
            var onClick = composer.rememberedValue()
            // The lambda is rebuilt on first composition, when the slot is Composer.Empty, or when
            // the status ordinal changes. A null status is compared as -1, which no real ordinal
            // equals.
            if (statusChanged || onClick === Composer.Empty) {
                onClick = { selectedStatus.value = status }
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            ai0.b(
                selected, onClick as () -> Unit,
                qn0.b(-322353486, { labelComposer: Composer, labelChanged: Int ->
                    if (labelChanged and 3 != 2 || !labelComposer.skipping) {
                        yh5.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, labelComposer, 0, 0, 262142)
                    } else {
                        labelComposer.skipToGroupEnd()
                    }
                }, composer),
                null, false, null, null, null, null, composer, 384
            )
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
            return
        }
    }
}
