package com.example.myapplication.update

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.example.myapplication.ScreenHost
import com.example.myapplication.api.AppUpdateInfo
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val backend = StubBackend.shared
    private var manual by mutableIntStateOf(0)
    private lateinit var screen: ScreenHost

    private fun host() = ScreenHost { AppUpdateHost(pollMs = 300, manualSignal = manual) }.also { screen = it }

    @After
    fun noRelease() {
        screen.close()
        backend.appUpdate = AppUpdateInfo(24, "2.1", "", false, null, null, false, false)
    }

    @Test
    fun newerReleaseDownloadsIntoTheInstaller() {
        backend.release(25, "2.2", "- 修复连接手表时的崩溃")
        host()
        shadowOf(screen.activity.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(screen.waitFor { screen.texts().containsAll(listOf("升级到 2.2", "修复连接手表时的崩溃", "2.1 (24)", "忽略")) })

        screen.tap("立即更新")
        assertTrue(screen.waitFor { shadowOf(screen.activity).peekNextStartedActivity() != null })
        val install = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("${screen.activity.packageName}.fileprovider", install.data!!.authority)
        val apk = File(screen.activity.cacheDir, install.data!!.path!!)
        assertTrue(apk.length() > 65_536)
        assertTrue("立即安装" in screen.texts())
    }

    @Test
    fun ignoredVersionStaysQuietUntilAskedOrForced() {
        host()
        manual++
        assertTrue(screen.waitFor { "当前已是 2.1，服务器没有可下载的新安装包。" in screen.texts() })
        screen.tap("知道了")

        backend.release(25, "2.2", "")
        assertTrue(screen.waitFor { "忽略" in screen.texts() })
        screen.tap("忽略")
        screen.settle(1500)
        assertFalse("升级到 2.2" in screen.texts())

        manual++
        assertTrue(screen.waitFor { "升级到 2.2" in screen.texts() })
        screen.tap("忽略")

        backend.release(26, "2.3", "", force = true)
        assertTrue(screen.waitFor { "需要更新后才能继续使用" in screen.texts() })
        assertFalse("忽略" in screen.texts())
    }
}
