/*
 * Checks the settings page, which settings() reaches as a signed-in user through 我的 and 设置,
 * waiting for each label before tapping it. restart() closes the current driver and walks the same
 * path again, so only what the app stored survives into the second activity; a toggle, the theme,
 * cache clearing, the legal pages, logout and the coach tour are checked this way.
 * AppThemeController's current theme outlives the activity, so close() puts it back to Daylight
 * before the next test.
 */
package com.example.myapplication

import android.content.Context
import com.example.myapplication.legal.LegalDocType
import com.example.myapplication.ui.theme.AppThemeController
import com.example.myapplication.ui.theme.AppThemeId
import com.example.myapplication.ui.theme.palettes
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Settings and the coach tour, as a signed-in user reaches them through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * The Application gives the tests direct access to the app's preferences and cache folder.
     */
    private val app = RuntimeEnvironment.getApplication()
    private var driver: AppDriver? = null

    /** Starts the app and opens 我的 → 设置. */
    private fun settings(): AppDriver = AppDriver.signedIn().also { driver = it }.apply {
        waitForTexts("我的")
        tap("我的")
        waitForTexts("设置")
        tap("设置")
        // 清除缓存 only appears on the settings page, so its presence confirms the navigation worked.
        assertTrue(waitForTexts("清除缓存"))
    }

    private fun restart(): AppDriver {
        // Needs a prior settings() call; driver is null otherwise and the !! throws.
        driver!!.close()
        return settings()
    }

    @After
    fun close() {
        // The theme is reset before the activity closes, so the next test does not start in 暗色.
        AppThemeController.apply(app, AppThemeId.Daylight)
        driver?.close()
    }

    @Test
    fun switchedOffToggleStaysOffAfterARestart() {
        val screen = settings()
        assertTrue(screen.isOn("推送通知"))
        screen.tap("推送通知")
        val again = restart()
        assertFalse(again.isOn("推送通知"))
        // The neighbouring switch stays on, showing that only the tapped setting changed.
        assertTrue(again.isOn("点赞与评论"))
        // The default of true means false here can only come from a stored value.
        assertFalse(app.getSharedPreferences(SettingsKeys.PREFS, Context.MODE_PRIVATE).getBoolean(SettingsKeys.PUSH, true))
    }

    @Test
    fun secondThemeRecoloursTheScreenAndIsKept() {
        val screen = settings()
        // The expected colour is QuietNight's textMain, compared with the text style colour laid
        // out for the 清除缓存 label.
        val night = palettes.getValue(AppThemeId.QuietNight).textMain
        screen.tap("暗色")
        assertEquals(night, screen.layout("清除缓存").layoutInput.style.color)
        val again = restart()
        assertEquals(AppThemeId.QuietNight, AppThemeController.currentId)
        assertEquals(night, again.layout("清除缓存").layoutInput.style.color)
    }

    @Test
    fun clearingTheCacheEmptiesIt() {
        // Writes a 4096-byte file under the cache before the page opens, so the size shown is
        // above zero until the clear brings it to 0B.
        val cover = File(app.cacheDir, "mall_covers/a.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val screen = settings()
        screen.tap("清除缓存")
        assertTrue(screen.waitForTexts("0B"))
        assertFalse(cover.exists())
    }

    @Test
    fun legalDocumentsOpenWithTheirTitles() {
        val screen = settings()
        screen.tap("隐私政策")
        // Each document must show its title together with the full text from LegalDocType.body().
        assertTrue(screen.waitForTexts("隐私政策", LegalDocType.PRIVACY_POLICY.body()))
        screen.back()
        screen.tap("用户协议")
        assertTrue(screen.waitForTexts("用户协议", LegalDocType.USER_AGREEMENT.body()))
    }

    @Test
    fun logoutAfterConfirmShowsTheAuthPage() {
        val screen = settings()
        screen.tap("退出登录")
        screen.tap("退出")
        // The auth page's 注册账号 label shows that the confirmed logout left the main tabs.
        assertTrue(screen.waitForTexts("注册账号"))
    }

    @Test
    fun coachConnectBringsTheWatchTabForward() {
        // signedIn(coach = true) starts with the coach tour showing, which the other tests do not
        // have.
        val first = AppDriver.signedIn(coach = true).also { driver = it }
        assertTrue(first.waitForTexts("去连接"))
        first.tap("去连接")
        assertTrue(first.waitForTexts("扫码配对"))
    }

    @Test
    fun coachTourShowsOnceOverTheFirstMainPage() {
        val first = AppDriver.signedIn(coach = true).also { driver = it }
        assertTrue(first.waitForTexts("先连接手表"))
        first.tap("下一步")
        assertTrue(first.waitForTexts("再安装表盘"))
        first.tap("跳过")
        assertFalse("再安装表盘" in first.texts())
        // Destroying this activity and starting a plain AppDriver checks that the skipped tour was
        // stored and does not return.
        first.controller.pause().stop().destroy()
        val again = AppDriver().also { driver = it }
        assertTrue(again.waitForTexts("我的"))
        assertFalse("先连接手表" in again.texts())
    }
}
