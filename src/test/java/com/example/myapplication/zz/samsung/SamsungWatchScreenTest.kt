package com.example.myapplication.zz.samsung

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.example.myapplication.LocalZzController
import com.example.myapplication.zz.ZzController
import com.example.myapplication.zz.ui.theme.ZZTheme
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.Properties
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The watch tab composed on its own, against the stand-in watch and camera of stubs/. */
@RunWith(RobolectricTestRunner::class)
class SamsungWatchScreenTest {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()
    private val zz = ZzController(activity)

    @Before
    fun compose() {
        System.setProperty("kadb.watch.pairCode", "482913")
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.setContent {
            CompositionLocalProvider(LocalZzController provides zz) { ZZTheme { SamsungWatchScreen(onBack = {}) } }
        }
    }

    /** Ends the composition and lets its last dispatches run: a dispatch left queued stalls later Compose tests. */
    @After
    fun close() {
        // the client is one per process: the next test starts with no watch connected
        SamsungAdbClient.get(activity).disconnect()
        controller.pause().stop().destroy()
        repeat(20) {
            idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun pairsFromAQrImageThenConnectsAndShowsTheWatch() {
        System.setProperty("camera.image", qrImage("WIFI:T:ADB;S:adb-R3CWA0B1C2D;P:482913;;").path)
        type("配对地址 IP:端口", "192.168.50.120:37099")
        tap("扫码配对")
        await("配对成功，请用无线调试页的连接端口连接")
        type("手表地址 IP:端口", "192.168.50.120:41235")
        tap("连接")
        await("已连接 SM-R960")
        await("序列号 R3CWA0B1C2D")
    }

    @Test
    fun reinstallsAFailedApkFromTheHistoryThenClearsIt() {
        runBlocking {
            val client = SamsungAdbClient.get(activity)
            client.pair("192.168.50.120", 37099, "482913")
            client.connect("192.168.50.120", 41235)
        }
        val apk = File(activity.cacheDir, "watch-app.apk")
        File(Properties().apply {
            ClassLoader.getSystemResourceAsStream("com/android/tools/test_config.properties").use { load(it) }
        }.getProperty("android_resource_apk")).copyTo(apk, true)
        zz.rememberInstall(apk, "应用", "samsung", "SM-R960", false, "传到手表时断开了")
        tap("失败 重试")
        tap("安装")
        await("已装进手表。长按表盘，在列表底部或「已下载」里添加，不会自动换成这个表盘。")
        await("成功")
        tap("清除")
        idle()
        assertFalse(texts().contains("最近安装"))
    }

    private fun qrImage(text: String): File {
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 320)
        val img = BufferedImage(bits.width, bits.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until bits.width) for (y in 0 until bits.height) img.setRGB(x, y, if (bits[x, y]) 0 else 0xffffff)
        return File(activity.cacheDir, "qr.png").also { ImageIO.write(img, "png", it) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun root(v: View = activity.window.decorView): ViewRootForTest? =
        v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun nodes() = root()!!.semanticsOwner.rootSemanticsNode.all()

    private fun texts() = nodes().flatMap { it.texts() }

    private fun await(text: String) {
        repeat(200) {
            idle()
            if (text in texts()) return
            Thread.sleep(25)
        }
        throw AssertionError("no \"$text\" in ${texts()}")
    }

    private fun tap(text: String) {
        await(text)
        nodes().first { text in it.texts() && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    private fun type(label: String, value: String) {
        await(label)
        nodes().first { label in it.texts() && SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        idle()
    }
}
