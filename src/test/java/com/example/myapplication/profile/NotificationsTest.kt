/*
 * Covers the messages list and the system alerts the app posts from its poll. fanActs makes a new
 * user who likes, comments on and follows the signed-in developer's listing. messages() first
 * marks older notifications read, so the badge counts only those three. pollAfterFan starts the
 * app once so AppNotificationHelper records what it has already seen. The fan then acts, and a
 * second start with chosen settings posts alerts, which are read from the shadow
 * NotificationManager.
 */
package com.example.myapplication.profile

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.example.myapplication.AppDriver
import com.example.myapplication.SettingsKeys
import com.example.myapplication.api.CreateCommentRequest
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RegisterRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SendRegisterCodeRequest
import com.example.myapplication.api.TokenManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The notification centre and the new-activity alerts, driven through MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val backend = StubBackend.shared
    private val api get() = RetrofitClient.apiService
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so this login runs once per test.
     */
    private val dev = runBlocking { api.login(LoginRequest("dev@example.com", "dev123")).body()!!.data!! }
    private val auth = "Bearer ${dev.token}"
    /**
     * nanoTime keeps each test's comment distinct, since earlier comments stay on the same listing
     * in the shared backend.
     */
    private val comment = "来自粉丝的评论 ${System.nanoTime()}"
    private val drivers = mutableListOf<AppDriver>()

    /** A second user likes and comments on the developer's 星轨 and follows the developer. */
    private fun fanActs() = runBlocking {
        // A fresh email for each call, because every test adds a new fan to the same shared
        // backend.
        val email = "fan${System.nanoTime()}@notify.example"
        api.sendRegisterCode(SendRegisterCodeRequest(email))
        val fan = "Bearer " + api.register(RegisterRequest(email, "secret1", "粉丝", backend.sentCodes.getValue(email))).body()!!.data!!.token
        // first throws if no SAMSUNG listing is named 星轨.
        val star = api.getMallListings(brand = "SAMSUNG").body()!!.data!!.first { it.name == "星轨" }.id
        api.toggleMallLike(fan, star)
        api.addMallComment(fan, star, CreateCommentRequest(comment))
        api.toggleFollow(fan, dev.user.id)
    }

    private fun start(push: Boolean = true, likes: Boolean = true): AppDriver {
        app.getSharedPreferences(SettingsKeys.PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(SettingsKeys.PUSH, push).putBoolean(SettingsKeys.LIKE_COMMENT, likes).commit()
        return AppDriver.signedIn(dev).also { drivers += it }
    }

    @After
    fun close() {
        // Poll tests start two drivers, and every one is destroyed here.
        drivers.forEach { it.controller.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { TokenManager(app).clear() }
    }

    /**
     * Exact text equality, unlike the substring checks elsewhere; apply returns the driver whether
     * or not the text appeared.
     */
    private fun AppDriver.await(text: String): AppDriver = apply { repeat(40) { if (text in texts()) return this; settle(200) } }

    /** The messages tab after the fan's three actions, the developer's older messages read. */
    private fun messages(): AppDriver {
        // Clearing older unread items first means the badge then counts only the fan's like,
        // comment and follow: 3.
        runBlocking { api.markAllNotificationsRead(auth) }
        fanActs()
        return start().await("消息").also { it.tap("消息") }.await("关注了你")
    }

    /**
     * The badge is taken as the text right after the last "消息" label; with no badge that text is
     * the next tab's label, which is what markAllReadMakesTheCountZero asserts.
     */
    private fun AppDriver.badge() = texts().let { it[it.lastIndexOf("消息") + 1] }
    private fun unread() = runBlocking { api.getNotificationUnreadCount(auth).body()!!.data!!.count }

    @Test
    fun listShowsTheThreeWithTheirUnreadCount() {
        val d = messages()
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("赞了你的作品《星轨》", "评论了你的作品《星轨》：$comment", "关注了你")))
        assertEquals("3", d.badge())
    }

    @Test
    fun openingTheCommentMarksItReadAndShowsTheListingAtIt() {
        val d = messages()
        d.tap("评论了你的作品《星轨》：$comment")
        assertTrue(d.await(comment).texts().toString(), comment in d.texts() && "星轨" in d.texts())
        // Opening one of the three unread notifications leaves 3 − 1 = 2.
        assertEquals(2, unread())
    }

    @Test
    fun markAllReadMakesTheCountZero() {
        val d = messages()
        d.tap("全部已读")
        d.settle(1000)
        assertEquals(0, unread())
        assertEquals("我的", d.badge())
    }

    /** Starts once so the poll records what is already there, then the fan acts and the app starts again. */
    private fun pollAfterFan(push: Boolean, likes: Boolean = true): List<Notification> {
        val first = start()
        // A lastSeenId of 0 means the first start has not recorded anything yet. Settling up to 30
        // times lets it record, so the fan's actions count as new.
        repeat(30) { if (AppNotificationHelper.lastSeenId(app) == 0) first.settle() }
        fanActs()
        start(push, likes).settle(1500)
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    }

    @Test
    fun pollPostsAnAlertThatOpensTheListingAtTheComment() {
        val posted = pollAfterFan(push = true)
        // One alert each for the like, the comment and the follow.
        assertEquals(3, posted.size)
        val alert = posted.first { comment in it.extras.getString(Notification.EXTRA_TEXT).orEmpty() }
        val d = drivers.last()
        // The alert's PendingIntent carries a saved Intent, which is delivered to the running
        // activity as a new intent, as a tap on the alert would.
        d.controller.newIntent(shadowOf(alert.contentIntent).savedIntent)
        assertTrue(d.await(comment).texts().toString(), comment in d.texts() && "星轨" in d.texts())
    }

    @Test
    fun pollPostsNothingWithPushOff() {
        assertEquals(0, pollAfterFan(push = false).size)
    }

    @Test
    fun pollPostsOnlyTheFollowWithLikesAndCommentsOff() {
        val posted = pollAfterFan(push = true, likes = false)
        // With likes and comments switched off, only the follow alert is posted, and its text is
        // exactly 关注了你.
        assertEquals(listOf("关注了你"), posted.map { it.extras.getString(Notification.EXTRA_TEXT) })
    }
}
