/*
 * Tests the listing page through MainActivity: a paid listing staying locked, likes, following the
 * author, comments, activation codes, opening at a comment, a resumed download installed on a
 * watch through SamsungAdbClient, and a download refused during maintenance. newUser() registers a
 * fresh account per test, reading its code from backend.sentCodes, so likes, follows and
 * redemptions start from none. start() signs the user in and, given a listing id, opens the app
 * there through the vtoolx_listing_id and vtoolx_comment_id extras. close() destroys each driver,
 * runs queued main-looper work, clears the token and disconnects the watch client, since all of
 * these outlive the test.
 */
package com.example.myapplication.mall

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.example.myapplication.AppDriver
import com.example.myapplication.MainActivity
import com.example.myapplication.api.AuthData
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RegisterRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SendRegisterCodeRequest
import com.example.myapplication.api.SiteStatus
import com.example.myapplication.api.TokenManager
import com.example.myapplication.zz.samsung.SamsungAdbClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend

/** The listing page's jobs, driven through MainActivity against the backend and watch stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MallDetailTest {
    private val backend = StubBackend.shared
    private val api get() = RetrofitClient.apiService
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Looks the listing up by name in the SAMSUNG list; first throws when no listing has that
     * name.
     */
    private fun listing(name: String) = runBlocking { api.getMallListings(brand = "SAMSUNG").body()!!.data!!.first { it.name == name } }

    private fun newUser(name: String): AuthData = runBlocking {
        val email = "$name@detail.example"
        api.sendRegisterCode(SendRegisterCodeRequest(email))
        api.register(RegisterRequest(email, "secret1", name, backend.sentCodes.getValue(email))).body()!!.data!!
    }

    /** Signs [auth] in and starts the app, at listing [listingId] (and [commentId]) when given. */
    private fun start(auth: AuthData, listingId: Int? = null, commentId: Int? = null): AppDriver {
        val intent = listingId?.let {
            // A missing comment id is sent as 0.
            Intent(app, MainActivity::class.java).putExtra("vtoolx_listing_id", it).putExtra("vtoolx_comment_id", commentId ?: 0)
        }
        return AppDriver.signedIn(auth, intent).also { drivers += it }
    }

    /**
     * Initialised on construction, so it is ready before start() runs in any test.
     */
    private val drivers = mutableListOf<AppDriver>()

    // Ends each activity and runs what it left queued, so Compose's main dispatcher is idle for the next
    // test; the login and the watch connection live on in the process, so they are dropped too.
    @After
    fun close() {
        drivers.forEach { it.controller.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { TokenManager(app).clear() }
        SamsungAdbClient.get(app).disconnect()
    }

    private fun AppDriver.await(text: String, ms: Long = 8000): Boolean {
        // Unlike the other waits, this one is bounded by wall-clock time, settling 200 ms between
        // reads.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && texts().none { text in it }) settle(200)
        // The last check after the loop makes the result true only when the text did show up.
        return texts().any { text in it }
    }

    @Test
    fun paidListingFromTheHomePageStaysLocked() {
        val d = start(newUser("viewer"))
        assertTrue(d.await("像素猫"))
        d.tap("像素猫")
        assertTrue(d.await("兑换后安装"))
        // The locked page shows the price and the code field but no install button.
        assertTrue(d.texts().any { "¥6" in it } && "激活码" in d.texts())
        assertFalse("安装到手表" in d.texts())
    }

    @Test
    fun likeTogglesTheCount() {
        val d = start(newUser("liker"), listing("天气小组件").id)
        assertTrue(d.await("点赞 0"))
        d.tap("点赞 0")
        assertTrue(d.await("已赞 1"))
        // The backend's like count must follow the tap.
        assertTrue(listing("天气小组件").likes == 1)
    }

    @Test
    fun followTheAuthorFromTheListing() {
        val fan = newUser("follower")
        val d = start(fan, listing("星轨").id)
        assertTrue(d.await("作者"))
        d.tap("关注")
        assertTrue(d.await("已关注"))
        val following = runBlocking { api.getFollowing("Bearer ${fan.token}").body()!!.data!! }
        // The fan must follow exactly one user, the listing's developer.
        assertEquals(listOf(listing("星轨").developerId), following.map { it.id })
    }

    @Test
    fun commentReplyAndDeleteOnlyOwn() {
        val d = start(newUser("talker"), listing("星轨").id)
        assertTrue(d.await("很好看，已经装上了"))
        // The seeded comments belong to other users, so no 删除 shows before the new comment is
        // posted.
        assertFalse("删除" in d.texts())
        d.type("写评论…", "颜色很好")
        d.tap("发送")
        assertTrue(d.await("颜色很好"))
        assertEquals(1, d.texts().count { it == "删除" })
        d.tap("回复", 2)
        // After 回复 the input is found by its reply placeholder rather than by 写评论….
        d.type("回复 @小林", "同感")
        d.tap("发送")
        assertTrue(d.await("回复 @小林：同感"))
        d.tap("删除")
        d.settle(1000)
        assertFalse(d.texts().any { "同感" in it })
        // One 删除 is left after the reply is deleted, and no text contains 同感.
        assertEquals(1, d.texts().count { it == "删除" })
    }

    @Test
    fun redeemCodeUnlocksOnce() {
        val cat = listing("像素猫").id
        var d = start(newUser("buyer"), cat)
        assertTrue(d.await("兑换后安装"))
        d.type("激活码", "NOPE0000")
        d.tap("兑换")
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast())
        // The spaces around the code are expected to be ignored.
        d.type("激活码", " CAT00002 ")
        d.tap("兑换")
        assertTrue(d.await("安装到手表"))
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast())

        // A second new user tries the code already redeemed and must stay on the locked page.
        d = start(newUser("latecomer"), cat)
        assertTrue(d.await("兑换后安装"))
        d.type("激活码", "CAT00002")
        d.tap("兑换")
        d.settle(1000)
        assertTrue("兑换后安装" in d.texts())
    }

    @Test
    fun launchIntentOpensAtTheComment() {
        val star = listing("星轨").id
        val comment = runBlocking { api.getMallComments(star).body()!!.data!!.first() }
        // Signs in as the seeded user with the API's own login data.
        val d = start(runBlocking { api.login(LoginRequest("user@example.com", "user123")).body()!!.data!! }, star, comment.id)
        assertTrue(d.await(comment.content))
        assertTrue("星轨" in d.texts())
    }

    @Test
    fun downloadsResumingAndInstallsOnTheWatchAndRecordsIt() {
        // Sets the pairing code the watch client expects before pairing and then connecting.
        System.setProperty("kadb.watch.pairCode", "123456")
        runBlocking {
            val watch = SamsungAdbClient.get(app)
            watch.pair("192.168.50.120", 37099, "123456")
            watch.connect("192.168.50.120", 41235)
        }
        val d = start(newUser("installer"), listing("天气小组件").id)
        assertTrue(d.await("安装到手表"))
        // the first answer breaks off halfway: the download resumes from what it has
        backend.dropNextDownloadAt = 5000
        d.tap("安装到手表")
        d.tap("同意并继续")
        assertTrue(d.await("安装完成", 20_000))
        assertEquals(null, backend.dropNextDownloadAt)
        d.back()
        d.tap("手表")
        // The watch tab must list the install as a successful app record for the watch model.
        assertTrue(d.await("应用 · 三星 · SM-R960") && "成功" in d.texts())
    }

    @Test
    fun maintenanceRefusesTheDownload() {
        // Maintenance is switched on and SiteStatus refreshed before the page opens; the finally
        // block switches it off and refreshes again for later tests.
        backend.maintenance = true
        try {
            runBlocking { SiteStatus.refresh() }
            val d = start(newUser("waiter"), listing("天气小组件").id)
            assertTrue(d.await("安装到手表"))
            d.tap("安装到手表")
            // The toast must carry SiteStatus's own message, and no download may start.
            assertEquals(SiteStatus.message, ShadowToast.getTextOfLatestToast())
            assertFalse(d.texts().any { "下载中" in it })
        } finally {
            backend.maintenance = false
            runBlocking { SiteStatus.refresh() }
        }
    }
}
