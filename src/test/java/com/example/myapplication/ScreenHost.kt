package com.example.myapplication

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shows [content] in an activity under Robolectric; reads and taps the texts of every window, dialogs included. */
class ScreenHost(content: @Composable () -> Unit) {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    val activity: ComponentActivity = controller.get()

    init {
        forgetFileProviderRoots()
        activity.setContent(content = content)
        settle()
    }

    /** Runs the main looper for [ms], giving background work real time to finish. */
    fun settle(ms: Long = 600) {
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(15)
        }
    }

    /** Settles until [done] holds, for at most [seconds] of real time; returns [done]'s last answer. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            settle(100)
        }
        return true
    }

    /**
     * Ends the activity and runs the main looper until nothing more is posted or scheduled, so that no work of
     * this test is left for the next one: Compose's dispatchers are shared by every test in the JVM.
     */
    fun close() {
        controller.pause().stop().destroy()
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        repeat(300) {
            if (quiet == 10) return
            Thread.sleep(20)
            quiet = if (looper.nextScheduledTaskTime == Duration.ZERO) quiet + 1 else 0
            looper.idleFor(Duration.ofMillis(50))
        }
    }

    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val views = (field.get(global.getMethod("getInstance").invoke(null)) as List<View>).filter { it.isShown }
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return views.flatMap(::roots).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.ownTexts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    fun texts(): List<String> = nodes().flatMap { it.ownTexts() }

    private fun node(text: String) = nodes().first { n -> n.ownTexts().any { text in it } }

    /** Taps the clickable that holds the first text containing [text]. */
    fun tap(text: String) {
        var n: SemanticsNode? = node(text)
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** The on/off state of the switch row that holds [text]. */
    fun isOn(text: String): Boolean {
        var n: SemanticsNode? = node(text)
        while (n != null && SemanticsProperties.ToggleableState !in n.config) n = n.parent
        return n!!.config[SemanticsProperties.ToggleableState] == ToggleableState.On
    }

    fun layout(text: String): TextLayoutResult =
        mutableListOf<TextLayoutResult>().also { node(text).config[SemanticsActions.GetTextLayoutResult].action!!(it) }.first()
}

/**
 * FileProvider keeps the roots it read per authority for the life of the JVM, but every Robolectric test
 * has its own data folder: each test that shares a file forgets the roots of the tests before it.
 */
fun forgetFileProviderRoots() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}
