package com.example.myapplication.developer

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.nav.AppBackDispatcher
import com.example.myapplication.nav.LocalAppBackDispatcher
import com.example.myapplication.ui.theme.MyApplicationTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The developer centre as a user drives it (MainActivity not yet in the compile set), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeveloperScreenTest {
    // Taken before RetrofitClient is first used, so backend.url points at it.
    private val backend = StubBackend.shared
    private lateinit var activity: ComponentActivity
    private lateinit var token: String

    private fun mine(name: String) = runBlocking { RetrofitClient.apiService.getMyListings("Bearer $token").body()!!.data!! }
        .firstOrNull { it.name == name }

    private fun open(email: String, password: String) {
        val auth = runBlocking { RetrofitClient.apiService.login(LoginRequest(email, password)).body()!!.data!! }
        token = auth.token
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MyApplicationTheme {
                CompositionLocalProvider(LocalAppBackDispatcher provides AppBackDispatcher()) { DeveloperScreen(auth.token, auth.user) {} }
            }
        }
        settle(1500)
    }

    /** Runs the main looper for [ms] of app time; lays the composition out as a frame would (Robolectric draws none). */
    private fun settle(ms: Long = 600) {
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(15)
            roots().forEach { it.measureAndLayoutForTest() }
        }
    }

    private fun roots(): List<ViewRootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        fun find(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
            else -> emptyList()
        }
        return views.filter { it.isShown }.flatMap(::find)
    }

    private fun nodes(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return roots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) + children.flatMap { it.texts() }

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The node showing [text], waiting for it and scrolling down until it comes into view. */
    private fun find(text: String): SemanticsNode {
        repeat(20) {
            nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }?.let { return it }
            nodes().firstOrNull { SemanticsActions.ScrollBy in it.config }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f)
            settle(500)
        }
        error("no \"$text\" in ${texts()}")
    }

    private fun clickable(n: SemanticsNode) = generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }

    /** Taps [text] (the first that can be tapped); with [card], the one inside the card that shows that name. */
    private fun tap(text: String, card: String? = null) {
        val target = if (card != null) {
            val inCard = generateSequence(find(card)) { it.parent }.first { text in it.texts() }
            clickable(generateSequence(inCard) { it.children.firstOrNull { c -> text in c.texts() } }.last())
        } else {
            find(text)
            nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.firstNotNullOf { clickable(it) }
        }
        target!!.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    private fun type(label: String, value: String) {
        find(label)
        nodes().first { SemanticsActions.SetText in it.config && label in it.texts() }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        settle(200)
    }

    private fun pick(file: File) {
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle(1500)
    }

    private fun swipeLeft(text: String) {
        val b = find(text).boundsInWindow
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, t: Long) =
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + t, action, x, b.center.y, 0))
        send(MotionEvent.ACTION_DOWN, b.right, 0)
        for (i in 1..10) {
            send(MotionEvent.ACTION_MOVE, b.right - i * b.right / 10, i * 16L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_UP, 0f, 176)
        settle(1500)
    }

    private fun apk(name: String, manifest: Boolean = true) = File.createTempFile("pkg", name).also { f ->
        ZipOutputStream(f.outputStream()).use { z ->
            z.putNextEntry(ZipEntry(if (manifest) "AndroidManifest.xml" else "classes.dex"))
            z.write(ByteArray(512) { it.toByte() })
        }
    }

    private fun fillAndSubmit(name: String, file: File, button: String) {
        type("作品名称", name)
        tap("下一步 →")
        tap("选择文件")
        pick(file)
        tap("添加封面")
        pick(File.createTempFile("cover", ".png").apply { writeBytes(ByteArray(256) { 7 }) })
        tap("下一步 →")
        tap("下一步 →")
        tap(button)
        settle(2000)
    }

    @Test
    fun userAppliesAndSeesPending() {
        open("user@example.com", "user123")
        type("工作室名称", "小林工作室")
        type("联系方式", "user@example.com")
        tap("提交申请")
        settle(1500)
        assertTrue(texts().toString(), "开发者资质审核中" in texts())
    }

    @Test
    fun developerUploadsWatchFaceWithCoverAndSeesItPending() {
        open("dev@example.com", "dev123")
        tap("上传作品")
        fillAndSubmit("新表盘", apk(".apk"), "提交审核")
        tap("审核中")
        find("新表盘")
        val l = mine("新表盘")!!
        assertEquals("PENDING", l.status)
        assertEquals(1, l.resolvedCoverUrls.size)
    }

    @Test
    fun refusedFileShowsTheCheckMessage() {
        open("dev@example.com", "dev123")
        tap("上传作品")
        tap("下一步 →")
        tap("选择文件")
        pick(apk(".apk", manifest = false))
        assertTrue(texts().toString(), "不是有效的 APK（缺少 AndroidManifest.xml）。" in texts())
    }

    @Test
    fun editIsSaved() {
        open("dev@example.com", "dev123")
        tap("编辑", card = "星轨")
        fillAndSubmit("星轨 二代", apk(".apk"), "保存修改")
        find("星轨 二代")
        assertEquals("PENDING", mine("星轨 二代")!!.status)
    }

    @Test
    fun withdrawThenDeleteBySwipe() {
        open("dev@example.com", "dev123")
        tap("撤回", card = "运动数据")
        tap("确认撤回")
        assertEquals("DRAFT", mine("运动数据")!!.status)
        swipeLeft("运动数据")
        tap("删除")
        assertEquals(null, mine("运动数据"))
        assertFalse("运动数据" in texts())
    }

    @Test
    fun threeGeneratedCodesAreCopiedAndListed() {
        open("dev@example.com", "dev123")
        tap("激活码", card = "像素猫")
        type("数量 1～500", "3")
        tap("生成")
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.split("\n")
        assertEquals(3, clip.size)
        tap("好的")
        assertTrue(texts().toString(), clip.all { "$it · 未使用" in texts() })
    }
}
