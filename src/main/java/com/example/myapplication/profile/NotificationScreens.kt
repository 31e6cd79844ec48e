/*
 * Shows a user's notifications (likes, favorites, comments, follows) as a list, and polls the
 * server for new ones to raise system alerts. MessagesTabContent owns three state holders
 * (loading, error, list) and hands them to the top-level reload, which fetches the list on a
 * coroutine, reports an unread count through onUnreadChanged and clears loading when done. The
 * composable then picks one of five views by checking blank token, loading, error and empty list,
 * in that order. NotificationsScreen wraps the tab with a title bar and a back button.
 * pollNotificationAlerts runs apart from the UI, comparing notification ids against a stored
 * high-water mark.
 */
package com.example.myapplication.profile

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Comment
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.api.NotificationItemDto
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.formatLocalDateTime
import com.example.myapplication.blue
import com.example.myapplication.gray
import com.example.myapplication.grayLight
import com.example.myapplication.green
import com.example.myapplication.panel
import com.example.myapplication.pink
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import com.example.myapplication.ui.GlassIconButton
import com.example.myapplication.ui.GlassTextButton
import com.example.myapplication.ui.vtoolPageBackground
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * State is held in MutableState objects rather than only delegated locals, so the same holders can
 * be passed to reload and the row content outside this function; the delegates below only read
 * them. Changing refreshKey to any new value forces a refetch.
 */
@Composable
fun MessagesTabContent(
    token: String,
    onOpenListing: (Int) -> Unit = {},
    onOpenComment: (Int, Int) -> Unit = { _, _ -> },
    refreshKey: Int = 0,
    onUnreadChanged: (Int) -> Unit = {}
) {
    val scope = rememberCoroutineScope()
    val loadingState = remember { mutableStateOf(true) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val notificationsState = remember { mutableStateOf<List<NotificationItemDto>>(emptyList()) }
    var loading by loadingState
    val error by errorState
    val notifications by notificationsState
    fun reload() = reload(token, scope, onUnreadChanged, loadingState, errorState, notificationsState)

    // Re-runs whenever token or refreshKey changes. With a blank token no request is made, so
    // loading must be cleared here or the spinner would stay forever, since loading starts as
    // true.
    LaunchedEffect(token, refreshKey) {
        if (token.isBlank()) {
            loading = false
            return@LaunchedEffect
        }
        reload()
    }

    Column(modifier = Modifier.fillMaxSize().vtoolPageBackground()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button is enabled only while at least one loaded item is unread; for example,
            // read flags [true, false] enable it.
            val hasUnread = token.isNotBlank() && notifications.any { !it.read }
            GlassTextButton(
                onClick = {
                    scope.launch {
                        markAllReadAndReload(token, scope, onUnreadChanged, loadingState, errorState, notificationsState)
                    }
                },
                enabled = hasUnread
            ) {
                ComposableSingletonsNotificationScreensKt.markAllReadLabel(this, currentComposer, 0)
            }
        }

        when {
            // Branch order matters: a blank token wins over everything else, and an error shows
            // only once loading is false, because reload clears the error as it starts.
            token.isBlank() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("登录后查看消息", color = gray, fontSize = 14.sp)
                }
            }
            loading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = blue)
                }
            }
            error != null -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(error ?: "加载失败", color = pink)
                        // Retry goes through the same reload path, which resets error to null and
                        // shows the spinner again.
                        TextButton(onClick = { reload() }) {
                            Text("重试")
                        }
                    }
                }
            }
            notifications.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            imageVector = Icons.Filled.Notifications,
                            contentDescription = null,
                            modifier = Modifier.size(40.dp),
                            tint = gray
                        )
                        Spacer(Modifier.size(8.dp))
                        Text("暂无消息", color = gray, fontSize = 14.sp)
                        Text("点赞、评论会显示在这里", color = gray, fontSize = 12.sp)
                    }
                }
            }
            else -> {
                LazyColumn(
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The list is captured once so that the key lambda and the item content index
                    // the same snapshot.
                    val list = notifications
                    // In the click callback, a non-null second argument routes to onOpenComment,
                    // while a null one routes to onOpenListing with only the first argument.
                    val content = NotificationItemContent(
                        list, scope, token,
                        { id, comment -> if (comment != null) onOpenComment(id, comment) else onOpenListing(id) },
                        {}, onUnreadChanged, loadingState, errorState, notificationsState,
                    )
                    // Items are keyed by notification id, so ids must be unique within the list or
                    // the lazy list rejects the duplicate keys.
                    items(list.size, key = { list[it].id }) { content(this, it, currentComposer, 0) }
                }
            }
        }
    }
}

/**
 * Returns 0 for a blank token, a non-2xx response or a body code other than 200, so callers cannot
 * tell "no unread" apart from a failure; exceptions from the call are not caught here.
 */
internal suspend fun fetchUnread(token: String): Int {
    if (token.isBlank()) return 0
    val response = RetrofitClient.apiService.getNotificationUnreadCount("Bearer $token")
    if (!response.isSuccessful || response.body()?.code != 200) return 0
    return response.body()?.data?.count ?: 0
}

internal fun reload(
    token: String,
    scope: CoroutineScope,
    onUnreadChanged: (Int) -> Unit,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    notificationsState: MutableState<List<NotificationItemDto>>,
) {
    var loading by loadingState
    var error by errorState
    var notifications by notificationsState
    // A blank token exits before anything is launched, which leaves all three states untouched.
    if (token.isBlank()) return
    scope.launch {
        // Setting error to null before the request is what lets the composable leave the error
        // view and show the spinner.
        loading = true
        error = null
        try {
            val response = RetrofitClient.apiService.getNotifications("Bearer $token")
            if (response.isSuccessful && response.body()?.code == 200) {
                // A null items list becomes empty, which the composable renders as the empty view.
                notifications = response.body()?.data?.items.orEmpty()
                // 列表未带未读数时再单独查询
                onUnreadChanged(response.body()?.data?.unread ?: fetchUnread(token))
            } else {
                // The server's own message in the body is preferred, then the shared helper's text
                // with a default.
                error = response.body()?.message ?: RetrofitClient.apiMessage(response, "加载失败")
            }
        } catch (e: Exception) {
            error = e.message ?: "网络连接失败"
        } finally {
            // The finally block clears loading after success, failure and exception alike, so the
            // spinner never sticks once a request ends.
            loading = false
        }
    }
}

@Composable
internal fun NotificationRow(
    item: NotificationItemDto,
    onClick: () -> Unit,
) {
    val icon = notificationIcon(item.type)
    val tint = notificationTint(item.type)
    // Unread rows get a faint blue background, a medium-weight title and a dot at the end, while
    // read rows use the plain panel colour.
    val bg = if (item.read) panel else blue.copy(alpha = 0.08f)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(tint.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = tint
            )
        }
        Spacer(Modifier.size(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            // A blank message falls back to the actor's username, so the row never shows empty
            // text.
            val message = item.message.ifBlank { item.actor.username }
            Text(
                text = message,
                color = textMain,
                fontSize = 14.sp,
                fontWeight = if (item.read) FontWeight.Normal else FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.size(4.dp))
            Text(formatLocalDateTime(item.createdAt), color = gray, fontSize = 11.sp)
        }
        if (!item.read) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(blue)
            )
        }
    }
}

@Composable
fun NotificationsScreen(
    token: String,
    onBack: () -> Unit,
    onOpenListing: (Int) -> Unit = {},
    onOpenComment: (Int, Int) -> Unit = { _, _ -> },
) {
    Column(modifier = Modifier.fillMaxSize().vtoolPageBackground().statusBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GlassIconButton(onClick = onBack) {
                ComposableSingletonsNotificationScreensKt.backIcon(currentComposer, 0)
            }
            Text("消息通知", color = textMain, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        }
        HorizontalDivider(thickness = 0.5.dp, color = grayLight)
        // Only the token and the two open callbacks are passed, so refreshKey stays 0 and
        // onUnreadChanged does nothing here; the list loads once per token.
        MessagesTabContent(token, onOpenListing, onOpenComment)
    }
}

/**
 * Type matching is case-insensitive through uppercase, so "like" and "Like" both get the
 * thumbs-up, and any other type gets the generic bell.
 */
private fun notificationIcon(type: String): androidx.compose.ui.graphics.vector.ImageVector =
    when (type.uppercase()) {
        "LIKE" -> Icons.Filled.ThumbUp
        "FAVORITE" -> Icons.Filled.Favorite
        "COMMENT" -> Icons.Filled.Comment
        "FOLLOW" -> Icons.Filled.PersonAdd
        else -> Icons.Filled.Notifications
    }

/**
 * This uses the same keys as notificationIcon, with LIKE and FOLLOW sharing blue.
 */
private fun notificationTint(type: String): androidx.compose.ui.graphics.Color =
    when (type.uppercase()) {
        "LIKE" -> blue
        "FAVORITE" -> pink
        "COMMENT" -> green
        "FOLLOW" -> blue
        else -> textSub
    }

/** 轮询通知：有新通知时发系统通知，返回最新的已读通知 id */
suspend fun pollNotificationAlerts(context: Context, token: String, lastSeenId: Int): Int {
    if (token.isBlank()) return lastSeenId
    // Only the items in this one response, requested with arguments 1 and 15, are compared against
    // the baseline on each poll.
    val response = RetrofitClient.apiService.getNotifications("Bearer $token", 1, 15)
    if (!response.isSuccessful) return lastSeenId
    if (response.body()?.code != 200) return lastSeenId
    val items = response.body()?.data?.items.orEmpty()
    // The baseline is the larger of the caller's id and the stored one, so either source can
    // suppress repeats; for example, a caller id of 5 and a stored id of 8 give 8.
    val baseline = maxOf(lastSeenId, AppNotificationHelper.lastSeenId(context))
    // An empty response returns the baseline without writing it back to storage.
    if (items.isEmpty()) return baseline
    if (baseline == 0) {
        // 首次轮询只记录位置，不弹出旧通知
        val maxId = items.maxOf { it.id }
        AppNotificationHelper.markSeen(context, maxId)
        return maxId
    }
    // Trace: baseline 8 and ids [10, 9, 7] raise alerts for 10 and 9, skip 7, then store and
    // return 10. If no id exceeds 8, it stores and returns 8.
    var newMax = baseline
    for (item in items) {
        if (item.id > baseline) {
            newMax = maxOf(newMax, item.id)
            AppNotificationHelper.showSocialNotification(
                context,
                item.type,
                "WearHub",
                item.message,
                item.id,
                item.listingId,
                item.commentId,
            )
        }
    }
    AppNotificationHelper.markSeen(context, newMax)
    return newMax
}
