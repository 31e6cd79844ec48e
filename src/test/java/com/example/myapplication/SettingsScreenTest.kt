package com.example.myapplication

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.example.myapplication.legal.LegalDocScreen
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

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private var legal by mutableStateOf<LegalDocType?>(null)
    private lateinit var screen: ScreenHost

    // Settings as MainApp shows it: a legal document opens over it, back returns.
    private fun open() = ScreenHost {
        val doc = legal
        if (doc != null) LegalDocScreen(doc) { legal = null } else SettingsScreen({}, { legal = it }, {})
    }.also { screen = it }

    private fun restart() {
        screen.close()
        open()
    }

    @After
    fun close() {
        // Before close(), so that the state write's posted work runs within this test.
        AppThemeController.apply(app, AppThemeId.Daylight)
        screen.close()
    }

    @Test
    fun switchedOffToggleStaysOffAfterARestart() {
        open()
        assertTrue(screen.isOn("推送通知"))
        screen.tap("推送通知")
        restart()
        assertFalse(screen.isOn("推送通知"))
        assertTrue(screen.isOn("点赞与评论"))
        assertFalse(app.getSharedPreferences(SettingsKeys.PREFS, Context.MODE_PRIVATE).getBoolean(SettingsKeys.PUSH, true))
    }

    @Test
    fun secondThemeRecoloursTheScreenAndIsKept() {
        open()
        val night = palettes.getValue(AppThemeId.QuietNight).textMain
        screen.tap("暗色")
        assertEquals(night, screen.layout("设置").layoutInput.style.color)
        AppThemeController.load(app)
        restart()
        assertEquals(AppThemeId.QuietNight, AppThemeController.currentId)
        assertEquals(night, screen.layout("设置").layoutInput.style.color)
    }

    @Test
    fun clearingTheCacheEmptiesIt() {
        val cover = File(app.cacheDir, "mall_covers/a.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        open()
        screen.tap("清除缓存")
        assertTrue(screen.waitFor { "0B" in screen.texts() })
        assertFalse(cover.exists())
    }

    @Test
    fun legalDocumentsOpenWithTheirTitles() {
        open()
        screen.tap("隐私政策")
        assertTrue(screen.texts().containsAll(listOf("隐私政策", LegalDocType.PRIVACY_POLICY.body())))
        legal = null
        screen.settle()
        screen.tap("用户协议")
        assertTrue(screen.texts().containsAll(listOf("用户协议", LegalDocType.USER_AGREEMENT.body())))
    }
}
