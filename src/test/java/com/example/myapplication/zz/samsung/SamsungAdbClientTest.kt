/*
 * Pairs, connects and installs a real APK with SamsungAdbClient against the kadb watch, checking
 * the progress fractions the install reports.
 */
package com.example.myapplication.zz.samsung

import java.io.File
import java.util.Properties
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Runs the client against the stand-in watch of stubs/kadb. */
@RunWith(RobolectricTestRunner::class)
class SamsungAdbClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private val client get() = SamsungAdbClient.get(app)

    @Before
    fun watchShowsCode() {
        // The watch accepts only the pair code set in this system property, so it must be set
        // before each test pairs.
        System.setProperty("kadb.watch.pairCode", CODE)
    }

    @Test
    fun installsAnApkWithProgress() = runBlocking {
        client.pair(WATCH, PAIR_PORT, CODE)
        client.connect(WATCH, ADB_PORT)
        val steps = mutableListOf<Float>()
        client.installApkFile(testApk(), deleteAfter = false) { f, _ -> steps += f }
        // The install reports progress exactly twice: 0.06, then 1.
        assertEquals(listOf(0.06f, 1f), steps)
    }

    /** The app's own resource package, built by build/android-libs: a real APK. */
    private fun testApk(): File {
        val props = Properties().apply {
            ClassLoader.getSystemResourceAsStream("com/android/tools/test_config.properties").use { load(it) }
        }
        // The path comes from Robolectric's test_config.properties; the copy overwrites any
        // earlier one in the cache.
        return File(props.getProperty("android_resource_apk")).copyTo(File(app.cacheDir, "watch-app.apk"), true)
    }

    private companion object {
        const val WATCH = "192.168.50.120"
        const val PAIR_PORT = 37099
        const val ADB_PORT = 41235
        const val CODE = "482913"
    }
}
