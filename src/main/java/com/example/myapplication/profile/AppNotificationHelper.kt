/*
 * Shows social push notifications according to switches kept in a private SharedPreferences file,
 * and remembers the highest notification id already seen. showSocialNotification checks those
 * switches through shouldShow, calls ensureChannel so the channel exists before posting, and
 * checks the runtime permission. It then posts a notification whose tap opens MainActivity.
 * lastSeenId and markSeen share the same preferences file.
 */
package com.example.myapplication.profile

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.example.myapplication.MainActivity
import com.example.myapplication.R

object AppNotificationHelper {
    private const val PREFS = "vtoolx_settings"
    private const val PUSH = "notify_push"
    private const val FOLLOW = "notify_follow"
    private const val LIKE_COMMENT = "notify_like_comment"
    private const val LAST_SEEN = "notify_last_seen_id"

    private const val CHANNEL_ID = "vtoolx_social"
    /**
     * These are extra keys that MainActivity can read from the tap intent; the comment id is sent
     * only when a listing id is.
     */
    const val EXTRA_LISTING_ID = "vtoolx_listing_id"
    const val EXTRA_COMMENT_ID = "vtoolx_comment_id"

    fun lastSeenId(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(LAST_SEEN, 0)

    /**
     * The stored id only moves forward: with 12 stored, markSeen(9) and markSeen(0) both leave 12,
     * while markSeen(15) stores 15.
     */
    fun markSeen(context: Context, id: Int) {
        if (id <= 0) return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (id > prefs.getInt(LAST_SEEN, 0)) {
            prefs.edit { putInt(LAST_SEEN, id) }
        }
    }

    fun ensureChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(CHANNEL_ID) != null) return
        manager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                "社区互动",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                description = "点赞、评论、关注等社区消息提醒"
            },
        )
    }

    /**
     * The master push switch overrides all types; otherwise LIKE, COMMENT and FAVORITE share one
     * switch, FOLLOW has its own, and any other type is shown. Matching ignores case and unset
     * switches count as on, so "like" with no saved settings returns true.
     */
    fun shouldShow(context: Context, type: String): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!prefs.getBoolean(PUSH, true)) return false
        return when (type.uppercase()) {
            "LIKE", "COMMENT", "FAVORITE" -> prefs.getBoolean(LIKE_COMMENT, true)
            "FOLLOW" -> prefs.getBoolean(FOLLOW, true)
            else -> true
        }
    }

    /**
     * The lint check is suppressed because POST_NOTIFICATIONS is checked by hand below; on API 33+
     * without that permission the call returns silently.
     */
    @android.annotation.SuppressLint("MissingPermission")
    fun showSocialNotification(
        context: Context,
        type: String,
        title: String,
        body: String,
        notificationId: Int,
        listingId: Int? = null,
        commentId: Int? = null,
    ) {
        if (!shouldShow(context, type)) return
        ensureChannel(context)
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) return
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            // A null, zero or negative listing id adds no extras, so a tap just brings
            // MainActivity forward; a missing comment id is sent as 0.
            if (listingId != null && listingId > 0) {
                putExtra(EXTRA_LISTING_ID, listingId)
                putExtra(EXTRA_COMMENT_ID, commentId ?: 0)
            }
        }
        // Using the notification id as the request code keeps one PendingIntent per notification,
        // and FLAG_UPDATE_CURRENT replaces its extras when the same id is posted again.
        val pending = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_watch_store)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pending)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }
}
