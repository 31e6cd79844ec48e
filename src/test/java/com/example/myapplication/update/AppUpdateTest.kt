/*
 * Tests the update prompt at start and the check by hand. backend.release publishes a newer build
 * on StubBackend.shared, and each test starts the app signed in and watches for the dialog.
 * restart closes the old driver before starting again, so a choice such as ignoring a version must
 * survive a new start. noRelease puts back build 24 "2.1" with no download, which the check by
 * hand reports as up to date.
 */
package com.example.myapplication.update

import android.content.Intent
import com.example.myapplication.AppDriver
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

/** The update check at the app's start and by hand (我的 → 关于与支持 → 检查更新), through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val backend = StubBackend.shared
    private var driver: AppDriver? = null

    private fun start() = AppDriver.signedIn().also { driver = it }

    private fun restart(): AppDriver {
        driver!!.close()
        return start()
    }

    @After
    fun noRelease() {
        driver?.close()
        // The backend is shared, so each test's release is replaced here, or it would be offered
        // to the next test too.
        backend.appUpdate = AppUpdateInfo(24, "2.1", "", false, null, null, false, false)
    }

    @Test
    fun newerReleaseIsOfferedAtStartAndDownloadsIntoTheInstaller() {
        backend.release(25, "2.2", "- 修复连接手表时的崩溃")
        val app = start()
        // Allows package installs, so the app can go from the download to the installer intent.
        shadowOf(app.activity.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(app.waitForTexts("升级到 2.2", "修复连接手表时的崩溃", "2.1 (24)", "忽略"))

        app.tap("立即更新")
        // Waits until the download has ended in a queued activity start.
        assertTrue(app.waitFor { shadowOf(app.activity).peekNextStartedActivity() != null })
        val install = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("${app.activity.packageName}.fileprovider", install.data!!.authority)
        // The file behind the content URI is found under the cache dir; it must be larger than 65
        // 536 bytes.
        assertTrue(File(app.activity.cacheDir, install.data!!.path!!).length() > 65_536)
        assertTrue("立即安装" in app.texts())
    }

    private fun AppDriver.checkByHand() {
        waitForTexts("我的")
        tap("我的")
        waitForTexts("关于与支持")
        tap("关于与支持")
        tap("检查更新")
    }

    @Test
    fun ignoredVersionStaysQuietUntilAskedOrForced() {
        var app = start()
        app.checkByHand()
        assertTrue(app.waitForTexts("当前已是 2.1，服务器没有可下载的新安装包。"))
        app.tap("知道了")

        backend.release(25, "2.2", "")
        app = restart()
        assertTrue(app.waitForTexts("忽略"))
        app.tap("忽略")
        app = restart()
        app.settle(1500)
        // Once ignored, the same version is not offered at start.
        assertFalse("升级到 2.2" in app.texts())
        app.checkByHand()
        // A check by hand still offers the ignored version.
        assertTrue(app.waitForTexts("升级到 2.2"))
        app.tap("忽略")

        backend.release(26, "2.3", "", force = true)
        app = restart()
        assertTrue(app.waitForTexts("需要更新后才能继续使用"))
        // A forced release shows its blocking message and has no ignore button.
        assertFalse("忽略" in app.texts())
    }
}
