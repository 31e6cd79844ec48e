/*
 * Drives the whole app through AppDriver under Robolectric: the first-start consent, a login with
 * a wrong and then a right password, and a register, log out and password reset that read their
 * mailed codes from StubBackend's sentCodes. Every driver is made through start(), which records
 * it so close() can end each activity still alive, including ones a test made halfway through. The
 * login token outlives the activity, which the restart test relies on, so close() must clear
 * TokenManager or the next test would open already signed in.
 */
package com.example.myapplication

import com.example.myapplication.api.TokenManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class MainAppTest {
    /**
     * StubBackend.shared is a single object for the whole process, so its sentCodes map keeps
     * entries from earlier steps and earlier tests.
     */
    private val backend = StubBackend.shared

    private val drivers = mutableListOf<AppDriver>()

    /**
     * Appends each new driver to drivers before returning it, so a second driver made mid-test
     * (such as `again`) is also closed.
     */
    private fun start() = AppDriver().also { drivers += it }

    // Ends every activity and drops the stored login, which lives on in the process.
    @After
    fun close() {
        // The restart test destroys its first activity itself; the isDestroyed check keeps close()
        // from closing that one a second time.
        drivers.forEach { if (!it.activity.isDestroyed) it.close() }
        runBlocking { TokenManager(RuntimeEnvironment.getApplication()).clear() }
    }

    @Test
    fun firstStartShowsTheConsentAndAgreeingOpensTheAuthPage() {
        val app = start()
        // Passing texts() as the message makes a failure print everything that was on screen.
        assertTrue(app.texts().toString(), "《隐私政策》" in app.texts() && "《用户协议》" in app.texts())
        // the button stays disabled until both documents are agreed to
        assertFalse(app.tap("进入 WearHub"))
        // The label appears once per document, so the plain tap takes the first and the index 2
        // takes the second.
        app.tap("我已阅读并同意")
        app.tap("我已阅读并同意", 2)
        assertTrue(app.tap("进入 WearHub"))
        app.settle(2000)
        assertTrue(app.texts().toString(), "忘记密码" in app.texts())
    }

    @Test
    fun logInOpensTheMainTabsAndTheLoginSurvivesARestart() {
        val app = start()
        app.tap("我已阅读并同意")
        app.tap("我已阅读并同意", 2)
        app.tap("进入 WearHub")
        app.settle(2000)
        app.type("邮箱", "user@example.com")
        // The wrong password must leave the form in place, so the same fields are filled again
        // below with only the password changed.
        app.type("密码", "wrong")
        app.tap("登录", 2)
        app.settle(1500)
        assertTrue(app.texts().toString(), "邮箱或密码错误" in app.texts())
        app.type("密码", "user123")
        app.tap("登录", 2)
        app.settle(1500)
        assertTrue(app.texts().toString(), "我的" in app.texts() && "消息" in app.texts())
        // Destroys the activity directly rather than through close(), so the new driver can only
        // be signed in if the login was stored.
        app.controller.pause().stop().destroy()
        val again = start()
        again.settle(2000)
        assertTrue(again.texts().toString(), "我的" in again.texts())
    }

    @Test
    fun registerWithTheMailedCodeLogOutAndResetThePassword() {
        // commit() writes the onboarding, splash and coach-tour flags synchronously before the
        // activity starts, so the app opens straight on the auth page showing 注册账号.
        RuntimeEnvironment.getApplication().getSharedPreferences(SettingsKeys.PREFS, 0).edit().putBoolean(SettingsKeys.ONBOARDING_DONE, true)
            .putBoolean(SettingsKeys.SKIP_SPLASH, true).putBoolean(SettingsKeys.COACH_TOUR_DONE, true).commit()
        val app = start()
        app.waitForTexts("注册账号")
        app.tap("注册账号")
        // Submitting the empty form must show 请填写完整 before any field is filled.
        app.tap("注册并登录")
        assertTrue(app.texts().toString(), "请填写完整" in app.texts())
        app.type("用户名", "Mei")
        app.type("邮箱", "mei@example.com")
        app.tap("发送验证码")
        // Polls until the backend has recorded a code for the address; the code typed next is read
        // from that map.
        app.waitFor { backend.sentCodes.containsKey("mei@example.com") }
        app.type("验证码", backend.sentCodes.getValue("mei@example.com"))
        app.type("密码", "first1")
        app.type("确认密码", "first1")
        app.tap("注册并登录")
        assertTrue(app.waitForTexts("我的"))

        app.tap("我的")
        app.waitForTexts("更多")
        app.tap("更多")
        app.tap("退出登录")
        app.tap("退出")
        assertTrue(app.waitForTexts("忘记密码"))

        app.tap("忘记密码")
        app.type("邮箱", "mei@example.com")
        // Drops the registration code so the wait at the next send only passes once a new code has
        // been recorded.
        backend.sentCodes.remove("mei@example.com")
        app.tap("发送验证码")
        app.waitFor { backend.sentCodes.containsKey("mei@example.com") }
        app.type("验证码", backend.sentCodes.getValue("mei@example.com"))
        app.type("新密码", "second2")
        app.type("确认密码", "second2")
        app.tap("重置并登录")
        // The new sign-in starts on 首页, not on the 我的 tab the signed-out account left.
        assertTrue(app.texts().toString(), app.waitForTexts("三星资源") && "积分" !in app.texts())
    }
}
