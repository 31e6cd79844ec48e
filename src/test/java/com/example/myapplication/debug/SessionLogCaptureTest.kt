package com.example.myapplication.debug

import android.content.Intent
import android.net.Uri
import com.example.myapplication.forgetFileProviderRoots
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionLogCaptureTest {
    @Test
    fun sharedLogReachesTheChooserThroughTheFileProvider() {
        forgetFileProviderRoots()
        val app = RuntimeEnvironment.getApplication()
        SessionLogCapture.init(app)
        SessionLogCapture.append("ADB", "pair failed: refused")

        assertTrue(SessionLogCapture.share(app))

        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.fileprovider", uri.authority)
        // The "logs" root of file_paths maps to cache/logs.
        val text = File(app.cacheDir, uri.path!!).readText()
        assertTrue(text.contains("SessionLog 启动 v2.1 (24)"))
        assertTrue(text.contains("[ADB] pair failed: refused"))
    }
}
