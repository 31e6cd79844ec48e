/*
 * Handles a tap on one notification: it marks the item read on the server, navigates to the item's
 * listing or post, then refreshes the unread count and reloads the list through the shared state
 * holders.
 */
package com.example.myapplication.profile

import com.example.myapplication.api.NotificationItemDto
import com.example.myapplication.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope

internal suspend fun markNotificationReadAndOpen(
    item: NotificationItemDto,
    onUnreadChanged: (Int) -> Unit,
    token: String,
    onOpenListing: (Int, Int?) -> Unit,
    onOpenPost: (Int) -> Unit,
    scope: CoroutineScope,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    error: androidx.compose.runtime.MutableState<String?>,
    notifications: androidx.compose.runtime.MutableState<List<NotificationItemDto>>
) {
    // Failures are ignored; navigation and refresh still happen.
    runCatching {
        RetrofitClient.apiService.markNotificationRead("Bearer $token", item.id)
    }
    when {
        // A listing id takes precedence when both ids are set, and commentId is passed through
        // unchanged, possibly null. When neither id is set, nothing navigates but the refresh
        // below still runs.
        item.listingId != null -> onOpenListing(item.listingId.toInt(), item.commentId)
        item.postId != null -> onOpenPost(item.postId.toInt())
    }
    onUnreadChanged(fetchUnread(token))
    reload(token, scope, onUnreadChanged, loading, error, notifications)
}
