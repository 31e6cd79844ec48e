package com.example.myapplication.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RegisterRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SendRegisterCodeRequest
import com.example.myapplication.ui.theme.MyApplicationTheme
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend

/** CheckInScreen as a user drives it (tap a text, read the texts on screen), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CheckInScreenTest {
    private val backend = StubBackend.shared
    private val api get() = RetrofitClient.apiService

    private fun register(name: String): String = runBlocking {
        val email = "$name@checkin.example"
        api.sendRegisterCode(SendRegisterCodeRequest(email))
        api.register(RegisterRequest(email, "secret1", name, backend.sentCodes.getValue(email))).body()!!.data!!.token
    }

    private fun open(token: String) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { MyApplicationTheme { CheckInScreen(token) {} } }
        settle(1500)
    }

    /** Runs the main looper; each step lays the compose roots out as a frame would. */
    private fun settle(ms: Long = 600) {
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            roots().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(15)
        }
    }

    private fun roots(): List<ViewRootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun find(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
            else -> emptyList()
        }
        return views.filterIsInstance<View>().filter { it.isShown }.flatMap(::find)
    }

    private fun nodes(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return roots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the text as a finger would: a disabled clickable takes no tap. */
    private fun tap(text: String) {
        var node: SemanticsNode? = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        if (node != null && SemanticsProperties.Disabled !in node.config) node.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    private fun assertShown(vararg expected: String) = texts().let { assertTrue(it.toString(), it.containsAll(expected.toList())) }

    @Test
    fun firstCheckInPaysAndMarksTodayASecondIsRefusedByTheServer() {
        open(register("cara"))
        assertShown("0 积分", "连续签到 0 天", "🔒")
        tap("立即签到")
        assertShown("获得 5 积分")
        tap("好的")
        assertShown("5 积分", "连续签到 1 天", "本月已签 1 天", "今日已签到", "📅", "每日签到", "+5")
        assertEquals("已签", texts().let { it[it.indexOf("今天") + 1] })
        assertEquals("解锁了新徽章", ShadowToast.getTextOfLatestToast())

        tap("今日已签到")
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast())
        assertShown("5 积分", "连续签到 1 天")
    }

    @Test
    fun watchTaskPaysOnceADay() {
        open(register("wes"))
        tap("去完成")
        assertEquals("任务完成 +30", ShadowToast.getTextOfLatestToast())
        assertShown("30 积分", "已完成", "连接手表", "+30")
        tap("已完成")
        assertEquals("今天的任务已完成", ShadowToast.getTextOfLatestToast())
        assertShown("30 积分")
        assertEquals(1, texts().count { it == "+30" })
    }

    @Test
    fun rewardBeyondThePointsIsRefusedOneWithinReachIsRedeemedAndEquipped() {
        val token = runBlocking { api.login(LoginRequest("user@example.com", "user123")).body()!!.data!!.token }
        open(token)
        assertShown("200 积分", "300 积分")
        tap("鎏金头像框")
        assertFalse(texts().any { it.startsWith("兑换「") })

        tap("新星")
        assertShown("兑换「新星」", "消耗 50 积分")
        tap("确定")
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast())
        assertShown("150 积分", "装备", "兑换 · 新星", "-50")

        tap("新星")
        tap("确定")
        assertEquals("已装备", ShadowToast.getTextOfLatestToast())
        assertShown("已装备")
        val user = runBlocking { api.getCurrentUser("Bearer $token").body()!!.data!! }
        assertEquals("新星", user.equippedTitleLabel)
    }
}
