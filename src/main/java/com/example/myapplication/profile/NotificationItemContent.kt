/*
 * Renders one lazy-list notification row by calling the Compose runtime's Composer directly, in
 * the shape of an item lambda that takes scope, index, composer and change flags. It first works
 * out whether either input changed and skips the row if allowed. Otherwise it looks up the item
 * and reuses or rebuilds a remembered click handler inside a replaceable group. It then draws
 * NotificationRow with that handler, and a click launches markNotificationReadAndOpen in the given
 * scope with the shared loading, error and notification state.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.myapplication.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.example.myapplication.api.NotificationItemDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationItemContent(
    private val items: List<NotificationItemDto>,
    private val scope: CoroutineScope,
    private val token: String,
    private val onOpenListing: (Int, Int?) -> Unit,
    private val onOpenPost: (Int) -> Unit,
    private val onUnreadChanged: (Int) -> Unit,
    private val loading: androidx.compose.runtime.MutableState<Boolean>,
    private val error: androidx.compose.runtime.MutableState<String?>,
    private val notifications: androidx.compose.runtime.MutableState<List<NotificationItemDto>>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose dirty flags: bits for itemScope (0b0110) and index (0b00110000)
        val dirtyInput =
            changed or (if (changed and 0b0110 == 0) {
                if (composer.changed(itemScope)) 0b0100 else 0b0010
            } else {
                0
            }) or (if (changed and 0b00110000 == 0) {
                if (composer.changed(index)) 0b00100000 else 0b00010000
            } else {
                0
            })

        // After masking, only the exact value 0b10010010 (both inputs unchanged, bit 7 set, bit 0
        // clear) allows a skip. For example, 0b00010010 masks to itself, does not match, and so
        // the row executes.
        val shouldExecute = (dirtyInput and 0b10010011) != 0b10010010
        if (!composer.shouldExecute(shouldExecute, dirtyInput and 1)) {
            composer.skipToGroupEnd()
            return
        }

        val item = items[index]
        composer.startReplaceableGroup(742983596)
        // A new click lambda is built whenever any captured scope, token, item or callback differs
        // from the last composition.
        val click =
            composer.changedInstance(scope) or
                composer.changed(token) or
                composer.changed(item) or
                composer.changed(onOpenListing) or
                composer.changed(onOpenPost) or
                composer.changed(onUnreadChanged)
        // Composer.Empty here means no handler has been stored in this slot yet, as on the first
        // composition.
        val onClick = composer.rememberedValue()
        val finalClick = if (click || onClick == Composer.Empty) {
            val newClick: () -> Unit = {
                scope.launch {
                    markNotificationReadAndOpen(
                        item,
                        onUnreadChanged,
                        token,
                        onOpenListing,
                        onOpenPost,
                        scope,
                        loading,
                        error,
                        notifications
                    )
                }
            }
            composer.updateRememberedValue(newClick)
            newClick
        } else {
            onClick
        }

        (@Composable { NotificationRow(item, finalClick as () -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
        composer.endReplaceableGroup()
    }
}
