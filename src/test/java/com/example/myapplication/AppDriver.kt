package com.example.myapplication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.content.FileProvider
import com.example.myapplication.api.AuthData
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.TokenManager
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend
import java.io.File
import java.time.Duration

/**
 * Drives MainActivity under Robolectric as a user and the phone would: taps texts, types into fields
 * found by their label, flips a switch by its label, swipes a row, presses back, waits, answers a picker,
 * allows a permission; reads the texts on screen (every window, dialogs included). Used by the tests and by the start command (AppRun).
 */
class AppDriver(intent: Intent? = null) {
    val controller: ActivityController<MainActivity> = run {
        // Frames only as the clock moves: an open sheet or dropdown asks for one every frame.
        ShadowChoreographer.setPaused(true)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }
    val activity: MainActivity get() = controller.get()

    init {
        settle(1500)
    }

    companion object {
        /** Starts the app signed in on the backend stand-in as [email], as [signedIn] with its login does. */
        fun signedIn(email: String = "user@example.com", password: String = "user123", coach: Boolean = false): AppDriver {
            StubBackend.shared
            return signedIn(runBlocking { RetrofitClient.apiService.login(LoginRequest(email, password)).body()!!.data!! }, coach = coach)
        }

        /** As [signedIn] for the user whose "Bearer …" header is [auth]. */
        fun signedIn(auth: String, intent: Intent? = null): AppDriver = signedIn(
            AuthData(auth.removePrefix("Bearer "), runBlocking { RetrofitClient.apiService.getCurrentUser(auth).body()!!.data!! }),
            intent,
        )

        /**
         * Starts the app, with [intent] when given, as a returning user: past the consent, the intro and
         * (unless [coach]) the coach tour, signed in as [auth].
         */
        fun signedIn(auth: AuthData, intent: Intent? = null, coach: Boolean = false): AppDriver {
            StubBackend.shared
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences(SettingsKeys.PREFS, 0).edit().putBoolean(SettingsKeys.ONBOARDING_DONE, true)
                .putBoolean(SettingsKeys.SKIP_SPLASH, true).putBoolean(SettingsKeys.COACH_TOUR_DONE, !coach).commit()
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            runBlocking { saveLoginState(TokenManager(app), auth.token, auth.user) }
            return AppDriver(intent)
        }

        /**
         * FileProvider keeps the roots it read per authority for the life of the JVM, but every Robolectric test
         * has its own data folder: each test that shares a file forgets the roots of the tests before it.
         */
        fun forgetFileProviderRoots() {
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        }

        /**
         * [file] as a phone's picker or share sheet hands it: a content URI that carries the file's name. The file is
         * copied into the app's files folder (the start clears the cache) and served by its FileProvider.
         */
        fun contentUri(file: File): Uri {
            forgetFileProviderRoots()
            val app = RuntimeEnvironment.getApplication()
            val copy = File(app.filesDir, file.name).also { if (it.canonicalPath != file.canonicalPath) file.copyTo(it, true) }
            return FileProvider.getUriForFile(app, "com.example.myapplication.fileprovider", copy)
        }
    }

    /** Ends the activity and what it left queued, and drops the login, so the next start or test begins afresh. */
    fun close() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { TokenManager(activity.application).clear() }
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

    fun waitForTexts(vararg wanted: String): Boolean = waitFor { texts().containsAll(wanted.toList()) }

    /** Runs the main looper for [ms] of app time, giving background work real time to finish. */
    fun settle(ms: Long = 600) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric does not lay Compose out again by itself after the first frame.
            roots().forEach { it.measureAndLayoutForTest() }
            // delay() and the network run in real time
            Thread.sleep(50)
            left -= 50
        }
    }

    private fun roots(): List<ViewRootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val views = (field.get(instance) as List<View>).filter { it.isShown }
        fun find(v: View): List<ViewRootForTest> = when {
            v is ViewRootForTest -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
            else -> emptyList()
        }
        return views.flatMap(::find)
    }

    private fun nodes(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return roots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.ownTexts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }

    private fun SemanticsNode.subtreeTexts(): List<String> = ownTexts() + children.flatMap { it.subtreeTexts() }

    /** The texts on screen, top to bottom as composed. */
    fun texts(): List<String> = nodes().flatMap { it.ownTexts() }

    /** As [texts], with the state of each switch, checkbox or selectable item after its last text: [on], [off], [selected]. */
    fun screen(): List<String> {
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            out += n.ownTexts()
            n.children.forEach(::walk)
            val state = n.config.getOrNull(SemanticsProperties.ToggleableState)?.let { if (it == ToggleableState.On) "[on]" else "[off]" }
                ?: "[selected]".takeIf { n.config.getOrNull(SemanticsProperties.Selected) == true }
            if (state != null) if (out.isEmpty()) out += state else out[out.lastIndex] += " $state"
        }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** Taps the [nth] node showing [text] (or the clickable that holds it); false when none. */
    fun tap(text: String, nth: Int = 1): Boolean {
        val all = nodes()
        val target = all.filter { text in it.ownTexts() }.getOrNull(nth - 1)
            ?: all.filter { n -> n.ownTexts().any { text in it } }.getOrNull(nth - 1) ?: return false
        var node: SemanticsNode? = target
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        // A disabled control keeps its click action: a user's tap does nothing there.
        if (node == null || SemanticsProperties.Disabled in node.config) return false
        val click = node.config.getOrNull(SemanticsActions.OnClick)?.action ?: return false
        click()
        settle()
        return true
    }

    private fun node(text: String) = nodes().first { n -> n.ownTexts().any { text in it } }

    /** The on/off state of the switch row that holds [text]. */
    fun isOn(text: String): Boolean {
        var n: SemanticsNode? = node(text)
        while (n != null && SemanticsProperties.ToggleableState !in n.config) n = n.parent
        return n!!.config[SemanticsProperties.ToggleableState] == ToggleableState.On
    }

    /** Flips the switch or checkbox beside the label [text] (the nearest one around it); false when none. */
    fun toggle(text: String): Boolean {
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { SemanticsProperties.ToggleableState in it.config && SemanticsActions.OnClick in it.config }
                ?: n.children.firstNotNullOfOrNull(::find)
        var n: SemanticsNode? = nodes().firstOrNull { text in it.ownTexts() } ?: return false
        while (n != null) {
            find(n)?.let { it.config[SemanticsActions.OnClick].action!!(); settle(); return true }
            n = n.parent
        }
        return false
    }

    fun layout(text: String): TextLayoutResult =
        mutableListOf<TextLayoutResult>().also { node(text).config[SemanticsActions.GetTextLayoutResult].action!!(it) }.first()

    /** Types [value] into the text field labelled [label]; false when there is none. */
    fun type(label: String, value: String): Boolean {
        val field = nodes().firstOrNull { n ->
            SemanticsActions.SetText in n.config && n.subtreeTexts().any { it == label || label in it }
        } ?: return false
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        settle(200)
        return true
    }

    /** Swipes the row showing [text] from its right edge to the left, as a finger would; false when none. */
    fun swipeLeft(text: String): Boolean {
        val b = nodes().firstOrNull { text in it.ownTexts() }?.boundsInWindow ?: return false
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
        return true
    }

    /** System back: the dialog on top takes it, else the activity. */
    fun back() {
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) dialog.onBackPressed() else activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** Answers the picker that the app started last with [file]; false when none is waiting. */
    fun pick(file: File): Boolean {
        val started = shadowOf(activity).nextStartedActivityForResult ?: return false
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(contentUri(file)))
        settle()
        return true
    }

    /**
     * Grants [permission]. REQUEST_INSTALL_PACKAGES allows installing unknown apps, as on the settings page; when the app
     * opened that page, the user then leaves it.
     */
    fun allow(permission: String) {
        if (permission == Manifest.permission.REQUEST_INSTALL_PACKAGES) {
            shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
            val page = shadowOf(activity).peekNextStartedActivityForResult()?.intent
            if (page?.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES) {
                shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED, null)
            }
        }
        shadowOf(activity.application).grantPermissions(permission)
        settle(200)
    }
}
