/*
 * Drives the check-in page through a full app start under Robolectric. Each test gets an account
 * from RetrofitClient against StubBackend.shared, starts the app signed in, and walks 我的 → 签到. It
 * then checks the visible texts and the latest toast. Because the backend is one shared instance,
 * each test registers a different name. close() undoes what a test started, in a fixed order.
 */
package com.example.myapplication.profile

import android.os.Looper
import com.example.myapplication.AppDriver
import com.example.myapplication.api.AuthData
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RegisterRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SendRegisterCodeRequest
import com.example.myapplication.api.TokenManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend

/** Check-in, opened from the "我的" tab through MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CheckInScreenTest {
    private val backend = StubBackend.shared
    /**
     * Both getters read the current client and application on each use instead of capturing them
     * when the test instance is built.
     */
    private val api get() = RetrofitClient.apiService
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by checkIn so close() can tear the activity down; it stays null if a test never started
     * the app.
     */
    private var driver: AppDriver? = null

    /**
     * Registration needs the code the backend recorded in sentCodes for this email: getValue
     * throws if none was sent, and the !! calls fail the test if the body or its data is null.
     */
    private fun register(name: String): AuthData = runBlocking {
        val email = "$name@checkin.example"
        api.sendRegisterCode(SendRegisterCodeRequest(email))
        api.register(RegisterRequest(email, "secret1", name, backend.sentCodes.getValue(email))).body()!!.data!!
    }

    /** Starts the app signed in as [auth] and opens 我的 → 签到. */
    private fun checkIn(auth: AuthData): AppDriver {
        val d = AppDriver.signedIn(auth).also { driver = it }
        d.waitFor("我的")
        d.tap("我的")
        d.waitFor("签到")
        d.tap("签到")
        // waitFor never fails by itself, so if a label never appears, the next tap or assertion is
        // what reports it.
        return d.waitFor("连续签到")
    }

    @After
    fun close() {
        // The order matters: destroy the activity, then idle the main looper so its queued work
        // runs now and not in the next test, then clear the stored token so the next start is
        // signed out.
        driver?.controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { TokenManager(app).clear() }
    }

    private fun AppDriver.waitFor(text: String): AppDriver {
        // Matches a substring of any text, trying up to 40 times with 200 ms settles, and returns
        // the driver either way.
        repeat(40) { if (texts().any { text in it }) return this; settle(200) }
        return this
    }

    /**
     * Unlike waitFor, containsAll needs exact texts; the failure message prints the whole list.
     */
    private fun AppDriver.assertShown(vararg expected: String) = texts().let { assertTrue(it.toString(), it.containsAll(expected.toList())) }

    @Test
    fun firstCheckInPaysAndMarksTodayASecondIsRefusedByTheServer() {
        val d = checkIn(register("cara"))
        d.assertShown("0 积分", "连续签到 0 天", "🔒")
        d.tap("立即签到")
        d.waitFor("获得 5 积分").assertShown("获得 5 积分")
        d.tap("好的")
        d.assertShown("5 积分", "连续签到 1 天", "本月已签 1 天", "今日已签到", "📅", "每日签到", "+5")
        // The day's state is taken as the text right after "今天", so this depends on the order
        // texts() returns.
        assertEquals("已签", d.texts().let { it[it.indexOf("今天") + 1] })
        assertEquals("解锁了新徽章", ShadowToast.getTextOfLatestToast())

        d.tap("今日已签到")
        d.settle(1000)
        // The server refuses a second check-in on the same day, and the balance and streak stay
        // unchanged.
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast())
        d.assertShown("5 积分", "连续签到 1 天")
    }

    @Test
    fun watchTaskPaysOnceADay() {
        val d = checkIn(register("wes"))
        d.tap("去完成")
        d.settle(1000)
        assertEquals("任务完成 +30", ShadowToast.getTextOfLatestToast())
        d.assertShown("30 积分", "已完成", "连接手表", "+30")
        d.tap("已完成")
        d.settle(1000)
        assertEquals("今天的任务已完成", ShadowToast.getTextOfLatestToast())
        d.assertShown("30 积分")
        // Exactly one "+30" row shows that the refused second attempt added no entry to the
        // history.
        assertEquals(1, d.texts().count { it == "+30" })
    }

    @Test
    fun rewardBeyondThePointsIsRefusedOneWithinReachIsRedeemedEquippedAndShownOnTheProfile() {
        val d = checkIn(runBlocking { api.login(LoginRequest("user@example.com", "user123")).body()!!.data!! })
        d.assertShown("200 积分", "300 积分")
        // The account starts with 200 points, so tapping a reward it cannot afford opens no
        // redemption dialog.
        d.tap("鎏金头像框")
        assertFalse(d.texts().any { it.startsWith("兑换「") })

        d.tap("新星")
        d.assertShown("兑换「新星」", "消耗 50 积分")
        d.tap("确定")
        d.settle(1000)
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast())
        // 200 − 50 leaves 150; the redeemed reward now offers 装备 and adds a −50 history row.
        d.assertShown("150 积分", "装备", "兑换 · 新星", "-50")

        // Tapping a reward that is already owned equips it instead of redeeming it again.
        d.tap("新星")
        d.tap("确定")
        d.settle(1000)
        assertEquals("已装备", ShadowToast.getTextOfLatestToast())
        d.back()
        d.waitFor("新星").assertShown("新星")
    }
}
