/*
 * Tests the watch tab through MainActivity against the kadb watch and the camera in stubs/.
 * start() logs in the seeded user, grants the camera permission, and opens the app on the watch
 * tab, or with a given intent. connected() pairs and connects the process-wide client before the
 * app starts, so the tab opens connected. scan() renders a QR code, hands it to the camera through
 * a system property, and taps scan. close() disconnects the client before destroying the activity.
 */
package com.example.myapplication.zz.samsung

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.example.myapplication.AppDriver
import com.example.myapplication.MainActivity
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.TokenManager
import com.example.myapplication.zz.InstallHistoryStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.util.Properties
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The watch tab, driven through MainActivity against the stand-in watch and camera of stubs/. */
@RunWith(RobolectricTestRunner::class)
class SamsungWatchScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val client get() = SamsungAdbClient.get(app)
    private var driver: AppDriver? = null

    /** Signs the seeded user in and starts the app with [intent], on the watch tab. */
    private fun start(intent: Intent? = null): AppDriver {
        StubBackend.shared
        // The watch accepts only this pair code; the tests later type it, including in a dashed
        // form.
        System.setProperty("kadb.watch.pairCode", "482913")
        // The camera permission is granted up front so scanning goes straight to the camera image.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val auth = runBlocking { RetrofitClient.apiService.login(LoginRequest("user@example.com", "user123")).body()!!.data!! }
        val d = AppDriver.signedIn(auth, intent).also { driver = it }
        // With an intent the test checks the screen the intent leads to, so the tab is not tapped.
        if (intent == null) {
            d.shows("手表")
            d.tap("手表")
        }
        return d
    }

    private fun connected() = runBlocking {
        System.setProperty("kadb.watch.pairCode", "482913")
        client.pair("192.168.50.120", 37099, "482913")
        client.connect("192.168.50.120", 41235)
    }

    // The client is one per process: the next test starts with no watch connected.
    @After
    fun close() {
        client.disconnect()
        driver?.controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { TokenManager(app).clear() }
    }

    private fun AppDriver.shows(text: String): Boolean {
        // Substring match, up to 60 tries of 200 ms; unlike the other helpers it returns whether
        // the text showed.
        repeat(60) { if (texts().any { text in it }) return true; settle(200) }
        return false
    }

    /**
     * The app's own resource package, built by build/android-libs: a real APK, copied as [name] into the
     * files folder (the app's start clears its cache).
     */
    private fun apk(name: String): File {
        val path = Properties().apply {
            ClassLoader.getSystemResourceAsStream("com/android/tools/test_config.properties").use { load(it) }
        }.getProperty("android_resource_apk")
        return File(path).copyTo(File(app.filesDir, name), true)
    }

    private fun scan(d: AppDriver, text: String) {
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 320)
        val img = BufferedImage(bits.width, bits.height, BufferedImage.TYPE_INT_RGB)
        // Dark modules become black pixels (0) and light ones white (0xffffff) in a 320×320 image.
        for (x in 0 until bits.width) for (y in 0 until bits.height) img.setRGB(x, y, if (bits[x, y]) 0 else 0xffffff)
        // The camera reads the image from the path in camera.image, so the file must be written
        // before the scan is tapped.
        System.setProperty("camera.image", File(app.cacheDir, "qr.png").also { ImageIO.write(img, "png", it) }.path)
        d.tap("扫码配对")
        d.settle(1500)
    }

    @Test
    fun pairsWithTheShownCodeAndRefusesAnother() {
        val d = start()
        d.type("配对地址 IP:端口", "192.168.50.120:37099")
        d.type("6 位配对码", "111111")
        // The second element labelled 配对 is the one tapped.
        d.tap("配对", 2)
        assertTrue(d.shows("配对码不正确，请对照手表上的 6 位数字再试"))
        // The dashed form of the right code is accepted.
        d.type("6 位配对码", "482-913")
        d.tap("配对", 2)
        assertTrue(d.shows("配对成功，请用无线调试页的连接端口连接"))
    }

    @Test
    fun qrWithoutALanAddressIsRefusedThenAQrPairsAndTheWatchConnects() {
        val d = start()
        scan(d, "8.8.8.8:37099 482913")
        // A QR code whose address is not on the local network is refused, and the address must be
        // typed instead.
        assertTrue(d.shows("二维码里没有局域网地址，请手动填写配对地址"))
        d.type("配对地址 IP:端口", "192.168.50.120:37099")
        // The Wi-Fi QR code carries only the code, so pairing uses the address typed just before.
        scan(d, "WIFI:T:ADB;S:adb-R3CWA0B1C2D;P:482913;;")
        assertTrue(d.shows("配对成功，请用无线调试页的连接端口连接"))
        d.type("手表地址 IP:端口", "192.168.50.120:41235")
        d.tap("连接", 2)
        assertTrue(d.shows("已连接 SM-R960"))
        assertTrue(d.shows("内存 可用 1.0 GB / 共 1.9 GB"))
        val texts = d.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("系统 Wear OS · Android 14", "序列号 R3CWA0B1C2D", "存储 已用 3.3 GB / 共 10.0 GB")))
    }

    @Test
    fun disconnectReturnsTheTabToItsAddressFields() {
        connected()
        val d = start()
        assertTrue(d.shows("已连接 SM-R960"))
        d.tap("断开连接")
        // After disconnecting, no connected text or device info remains, the connect button is
        // back, and the client reports no connection.
        assertTrue(d.texts().toString(), d.texts().none { "已连接" in it || it == "设备信息" } && "连接" in d.texts())
        assertFalse(client.isConnected())
    }

    @Test
    fun aSharedApkAndAPickedOneAreInstalledAndListed() {
        connected()
        val shared = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("application/vnd.android.package-archive").putExtra(Intent.EXTRA_STREAM, AppDriver.contentUri(apk("shared.apk")))
        val d = start(shared)
        assertTrue(d.texts().toString(), d.shows("shared.apk"))
        d.tap("安装")
        assertTrue(d.shows("成功"))
        d.tap("选择安装包")
        assertTrue(d.pick(apk("picked.apk")))
        assertTrue(d.shows("picked.apk"))
        d.tap("安装")
        d.settle(1500)
        // Two 成功 rows, one per install, with the shared package still listed.
        assertTrue(d.texts().toString(), d.texts().count { it == "成功" } == 2 && d.texts().any { "shared.apk" in it })
    }

    @Test
    fun reinstallsAFailedApkFromTheHistoryThenClearsIt() {
        connected()
        val apk = apk("watch-app.apk")
        // A failed history entry written before the start gives the tab a retry row.
        InstallHistoryStore.record(app, apk, "应用", "samsung", "SM-R960", false, "传到手表时断开了")
        val d = start()
        d.tap("失败 重试")
        d.tap("安装")
        assertTrue(d.shows("已装进手表。长按表盘，在列表底部或「已下载」里添加，不会自动换成这个表盘。"))
        assertTrue(d.shows("成功"))
        d.tap("清除")
        // Clearing removes the whole recent-installs section.
        assertFalse(d.texts().contains("最近安装"))
    }
}
