package com.example.myapplication.debug

import android.content.Intent
import android.net.Uri
import com.example.myapplication.AppDriver
import com.example.myapplication.AppDriver.Companion.forgetFileProviderRoots
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Its own class: the log is process-wide and keeps the data folder of the test that started it first.
@RunWith(RobolectricTestRunner::class)
class SessionLogCaptureTest {
    private val app = RuntimeEnvironment.getApplication()
    private var driver: AppDriver? = null

    @After
    fun close() {
        driver?.close()
    }

    @Test
    fun sessionLogIsSharedFromTheSettingsThroughTheFileProvider() {
        forgetFileProviderRoots()
        val screen = AppDriver.signedIn().also { driver = it }
        screen.waitForTexts("我的")
        screen.tap("我的")
        screen.waitForTexts("设置")
        screen.tap("设置")
        screen.waitForTexts("导出连接/安装日志")
        screen.tap("导出连接/安装日志")
        val chooser = shadowOf(screen.activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.fileprovider", uri.authority)
        // The "logs" root of file_paths maps to cache/logs; the start wrote the first line.
        assertTrue(File(app.cacheDir, uri.path!!).readText().contains("SessionLog 启动 v2.1 (24)"))
    }
}
