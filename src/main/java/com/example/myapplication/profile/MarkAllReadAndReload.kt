/*
 * Marks every notification read on the server, then refreshes the unread count and reloads the
 * list through the shared Compose state holders.
 */
package com.example.myapplication.profile

import com.example.myapplication.api.NotificationItemDto
import com.example.myapplication.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope

internal suspend fun markAllReadAndReload(
    token: String,
    scope: CoroutineScope,
    onUnreadChanged: (Int) -> Unit,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    error: androidx.compose.runtime.MutableState<String?>,
    notifications: androidx.compose.runtime.MutableState<List<NotificationItemDto>>
) {
    // Failures are ignored; the unread count and list are refreshed either way.
    runCatching {
        RetrofitClient.apiService.markAllNotificationsRead("Bearer $token")
    }
    // Runs only after the mark-all call returns or fails, so the count is fetched after the server
    // update when that update succeeded.
    onUnreadChanged(fetchUnread(token))
    reload(token, scope, onUnreadChanged, loading, error, notifications)
}
