/*
 * Tests the 我的 tab end to end. Each test registers its own account over RetrofitClient against
 * StubBackend.shared, opens the app signed in on the tab, and acts through AppDriver. Results are
 * checked in the visible texts, toasts, started intents, or the server's view of the user through
 * me(). A test that calls hub twice gets two app instances, which is how a restart is checked.
 * Every driver goes into drivers so close() can destroy it.
 */
package com.example.myapplication.profile

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import com.example.myapplication.AppDriver
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RegisterRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SendRegisterCodeRequest
import com.example.myapplication.api.TokenManager
import com.example.myapplication.api.UpdateProfileRequest
import com.example.myapplication.zz.InstallHistoryStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend
import java.io.File

/** The "我的" tab, driven through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileHubTest {
    private val backend = StubBackend.shared
    private val api get() = RetrofitClient.apiService
    private val app get() = RuntimeEnvironment.getApplication()

    /** A new account on the stand-in; returns its "Bearer …" header. */
    private fun register(name: String): String = runBlocking {
        // The email is lowercased, so a later login can rebuild the address from the name, as the
        // password test does.
        val email = "${name.lowercase()}@profile.example"
        api.sendRegisterCode(SendRegisterCodeRequest(email))
        "Bearer " + api.register(RegisterRequest(email, "secret1", name, backend.sentCodes.getValue(email))).body()!!.data!!.token
    }

    /** Starts the app signed in as [auth] (past the consent and intro) and opens the tab. */
    private fun hub(auth: String): AppDriver {
        // The driver is added to drivers before any waiting, so it is torn down even if the tab
        // never opens.
        return AppDriver.signedIn(auth).also { drivers += it }.waitFor("我的").also { it.tap("我的") }.waitFor("积分")
    }

    /**
     * A list, not one field, because some tests start the app more than once.
     */
    private val drivers = mutableListOf<AppDriver>()

    // Ends each activity and what it left queued, so the next test starts on an idle main dispatcher.
    @After
    fun close() {
        drivers.forEach { it.controller.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { TokenManager(app).clear() }
    }

    /** Settles until [text] shows: on a busy machine the start and the server's answers take longer. */
    private fun AppDriver.waitFor(text: String): AppDriver {
        // Exact match, at most 30 default settles; it returns the driver either way, so the next
        // assertion reports a miss.
        repeat(30) { if (text in texts()) return this; settle() }
        return this
    }

    /**
     * Reads the user from the server, to check what was really saved rather than what the screen
     * shows.
     */
    private fun me(auth: String) = runBlocking { api.getCurrentUser(auth).body()!!.data!! }

    /**
     * Writes an 8×8 PNG into the cache to hand to pick(); each call overwrites the same file.
     */
    private fun image(): File = File(app.cacheDir, "pic.png").also { f ->
        f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun headerShowsTheSignedInUser() {
        val auth = register("Hana")
        // A check-in before the app starts makes the header show the 5 points it pays.
        runBlocking { api.pointsCheckIn(auth) }
        val texts = hub(auth).texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Hana", "积分", "5")))
    }

    @Test
    fun newNameBioAndAvatarAreSavedAndShownAfterRestart() {
        val auth = register("Iris")
        runBlocking { api.updateProfile(auth, UpdateProfileRequest(bio = "old bio")) }
        val app1 = hub(auth)
        app1.tap("编辑")
        app1.type("Iris", "Iris2")
        app1.type("old bio", "new bio")
        app1.tap("更换头像")
        assertTrue(app1.pick(image()))
        app1.tap("保存")
        app1.settle(1500)
        assertNotNull(me(auth).avatar)
        // A second app start, so the new name and bio must come back from the server and not from
        // the first screen's state.
        val texts = hub(auth).texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Iris2", "new bio")))
    }

    @Test
    fun bannerIsUploadedThenRemoved() {
        val auth = register("Jade")
        val d = hub(auth)
        d.tap("更多")
        d.tap("更换背景")
        assertTrue(d.pick(image()))
        d.settle(1500)
        assertNotNull(me(auth).banner)
        d.tap("更多")
        d.tap("移除背景")
        d.settle(1500)
        // Removing the background sets the server-side banner back to null.
        assertNull(me(auth).banner)
    }

    @Test
    fun passwordChangeNeedsTheOldPassword() {
        val auth = register("Kate")
        val d = hub(auth)
        d.tap("修改密码")
        d.type("原密码", "wrong1")
        d.type("新密码", "secret2")
        d.tap("保存")
        d.settle(1000)
        // A wrong old password shows an error and changes nothing; the retry with the right one
        // succeeds, and login with the new password returns HTTP 200.
        assertTrue(d.texts().toString(), "原密码不正确" in d.texts())
        d.type("原密码", "secret1")
        d.tap("保存")
        d.settle(1000)
        assertEquals(200, runBlocking { api.login(LoginRequest("kate@profile.example", "secret2")).code() })
    }

    @Test
    fun feedbackReachesTheServer() {
        val d = hub(register("Lily"))
        d.tap("意见反馈")
        d.type("描述你遇到的问题或建议", "the list is slow")
        d.tap("提交")
        d.settle(1500)
        assertEquals("已收到反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun likedSheetOpensItsListingAndTheViewIsInTheHistory() {
        val auth = register("Mona")
        // The assertions below expect listing 3 to be 天气小组件 and the account to have no like on 星轨.
        runBlocking { api.toggleMallLike(auth, 3) }
        val d = hub(auth)
        d.tap("我的点赞")
        assertTrue(d.texts().toString(), "天气小组件" in d.texts() && "星轨" !in d.texts())
        d.tap("天气小组件")
        d.settle(1500)
        // Opening a liked item closes the sheet and shows that listing's page.
        assertTrue(d.texts().toString(), "我的点赞" !in d.texts() && "天气小组件" in d.texts())
        d.back()
        d.tap("我的")
        d.tap("浏览记录")
        // Viewing the listing from the sheet is enough to add it to the history.
        assertTrue(d.texts().toString(), "天气小组件" in d.texts())
    }

    @Test
    fun followersAndFollowingListTheRightUsers() {
        val nina = register("Nina")
        val omar = register("Omar")
        val olga = register("Olga")
        runBlocking {
            // The first account follows the second and the third follows the first. So the first
            // account's following list holds only the second, and its followers list holds only
            // the third.
            api.toggleFollow(nina, me(omar).id)
            api.toggleFollow(olga, me(nina).id)
        }
        val d = hub(nina)
        d.tap("关注")
        d.settle(1000)
        assertTrue(d.texts().toString(), "Omar" in d.texts() && "Olga" !in d.texts())
        d.back()
        d.tap("粉丝")
        d.settle(1000)
        assertTrue(d.texts().toString(), "Olga" in d.texts() && "Omar" !in d.texts())
        d.tap("Olga")
        // Tapping a follower opens that author's page; a new account has no listings.
        assertTrue(d.waitFor("关注作者").texts().toString(), "0 个已上架资源" in d.texts())
    }

    @Test
    fun installHistoryShowsRecords() {
        val apk = File(app.cacheDir, "face.apk").apply { writeText("PK") }
        // The record is written locally before the app starts, so the tab must read it from
        // InstallHistoryStore.
        InstallHistoryStore.record(app, apk, "DIAL", "SAMSUNG", "Galaxy Watch6", true, "ok")
        val texts = hub(register("Pia")).texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("face.apk", "已完成")))
    }

    @Test
    fun adminDeskEntryOnlyForStaff() {
        assertFalse("管理台" in hub(register("Quin")).texts())
        val admin = runBlocking { "Bearer " + api.login(LoginRequest("admin@example.com", "admin123")).body()!!.data!!.token }
        // The entry shows for the admin login but not for a newly registered account.
        assertTrue("管理台" in hub(admin).texts())
    }

    @Test
    fun quickActionsOpenCheckInAndNotifications() {
        val d = hub(register("Rita"))
        d.tap("签到")
        d.settle(1000)
        assertTrue(d.texts().toString(), "连续签到 0 天" in d.texts())
        d.back()
        d.tap("消息通知")
        assertTrue(d.texts().toString(), "暂无消息" in d.texts())
    }

    @Test
    fun inviteSharesThroughTheChooser() {
        val d = hub(register("Sara"))
        d.tap("更多")
        d.tap("邀请好友")
        // Inviting starts a chooser intent, which Robolectric records instead of showing.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(d.activity).nextStartedActivity.action)
    }

    @Test
    fun deviceListAndAboutOpen() {
        val d = hub(register("Tess"))
        d.tap("设备列表")
        assertTrue(d.texts().toString(), "知道了" in d.texts())
        d.tap("知道了")
        d.tap("关于与支持")
        assertTrue(d.texts().toString(), "版本 2.1" in d.texts())
    }

    @Test
    fun backReturnsToTheTabAndSubPageThatWereLeft() {
        val d = hub(register("Vera"))
        d.tap("设置")
        d.back()
        // This waitFor is AppDriver's own predicate form, not the String extension above. Back
        // from settings must land on the 我的 tab, not the mall.
        assertTrue(d.texts().toString(), d.waitFor { "积分" in d.texts() } && "商城" !in d.texts())
        d.tap("关于与支持")
        d.tap("用户协议")
        d.back()
        // Back from the agreement returns to the about page it was opened from, not to the tab.
        assertTrue(d.texts().toString(), d.waitFor { "版本 2.1" in d.texts() })
    }

    @Test
    fun logoutAfterConfirmShowsTheLoginPage() {
        val d = hub(register("Uma"))
        d.tap("更多")
        d.tap("退出登录")
        d.tap("退出")
        d.settle(1000)
        // After the confirmation, the login page with its register link is shown.
        assertTrue(d.texts().toString(), "注册账号" in d.texts())
    }
}
