/*
 * Composes one row of the developer listings lazy list: the item at the given index becomes a
 * SwipeDeleteListing wrapping a ListingCard. Both get the same token and refresh callback, and
 * only the card gets onEdit. Change flags from the caller and the composer decide whether the row
 * is recomposed or skipped.
 */
package com.example.myapplication.developer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import unnamed.qn0

internal class ListingItemsContent(private val items: List<Any?>, private val token: String, private val onRefresh: () -> Unit, private val onEdit: (DeveloperListing) -> Unit) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override operator fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Mark which arguments changed since the last composition.
        if (dirty and 6 == 0) {
            dirty = dirty or if (composer.changed(lazyItemScope)) 4 else 2
        }
        if (dirty and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The row is skipped only when dirty and 147 equals 146. With changed 0 and nothing
        // changed, dirty is 18, so the row is still composed.
        if (dirty and 147 != 146 || !composer.skipping) {
            composer.startReplaceableGroup(496383014)
            // Throws if an item is not a DeveloperListing.
            val l = items.get(index) as DeveloperListing
            SwipeDeleteListing(
                l, token, onRefresh,
                qn0.b(1279939890, { cardComposer: Composer, cardChanged: Int ->
                    if (cardChanged and 3 != 2 || !cardComposer.skipping) {
                        ListingCard(l, token, onRefresh, onEdit, cardComposer, 0, 0)
                    } else {
                        cardComposer.skipToGroupEnd()
                    }
                }, composer),
                composer, 3072
            )
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
            return
        }
    }
}
