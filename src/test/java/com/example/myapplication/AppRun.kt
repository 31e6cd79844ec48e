package com.example.myapplication

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start command (see README): starts the backend stand-in, launches MainActivity, plays the step files named by -Dsteps
 * (comma-separated) and prints the texts on screen after each step, with what the phone showed outside them since the
 * step before: toasts, notifications, started activities, the clipboard. Left out of the test run; `-Dtest=AppRun` runs it.
 *
 * Steps, one a line: `tap TEXT` (`tap TEXT @2`: its second place), `type LABEL = VALUE` (`{code EMAIL}` in VALUE: the code
 * the stand-in mailed to EMAIL), `switch LABEL`, `swipe TEXT`, `back`, `wait MS`, `pick FILE`, `allow PERMISSION`; `#` starts
 * a comment. The launch intent: -Dlisting=ID [-Dcomment=ID] opens a listing as a notification does; -Dshare=FILE shares a
 * file into the app. -Drelease=CODE:NAME[:force] puts out a newer version of the app on the stand-in; -Dmaintenance puts
 * the stand-in's site in maintenance. Relative paths are read from the folder the command was typed in.
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    private val context get() = RuntimeEnvironment.getApplication()
    private var toasts = 0
    private val notified = mutableSetOf<Notification>()
    private var clip: String? = null

    @Test
    fun run() {
        println("backend stand-in at ${StubBackend.shared.url}")
        System.getProperty("release")?.split(':')?.let { r ->
            StubBackend.shared.release(r[0].toInt(), r[1], "- 新版本 ${r[1]}", r.getOrNull(2) == "force")
        }
        if (System.getProperty("maintenance") != null) StubBackend.shared.maintenance = true
        val intent = Intent(context, MainActivity::class.java)
        System.getProperty("listing")?.let { intent.putExtra("vtoolx_listing_id", it.toInt()) }
        System.getProperty("comment")?.let { intent.putExtra("vtoolx_comment_id", it.toInt()) }
        System.getProperty("share")?.let {
            intent.setAction(Intent.ACTION_SEND).setType("application/vnd.android.package-archive")
                .putExtra(Intent.EXTRA_STREAM, AppDriver.contentUri(file(it)))
        }
        val app = AppDriver(intent)
        show("start", app)
        val steps = System.getProperty("steps")?.split(',')?.flatMap { file(it.trim()).readLines() }.orEmpty()
        for (raw in steps) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            val verb = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "").trim()
            val found = when (verb) {
                "tap" -> app.tap(arg.substringBeforeLast(" @"), arg.substringAfterLast(" @", "1").toInt())
                "type" -> app.type(arg.substringBefore('=').trim(), mailed(arg.substringAfter('=', "").trim()))
                "switch" -> app.toggle(arg)
                "swipe" -> app.swipeLeft(arg)
                "back" -> { app.back(); true }
                "wait" -> { app.settle(arg.toLong()); true }
                "pick" -> app.pick(file(arg))
                "allow" -> { app.allow(arg); true }
                else -> { println("unknown step: $line"); true }
            }
            if (!found) println("!! nothing found for: $line")
            show(line, app)
        }
    }

    /** [path] as typed: a relative one from the folder the command was typed in (surefire runs in build/app). */
    private fun file(path: String): File =
        File(path).takeIf { it.isAbsolute } ?: File(System.getProperty("start.dir", "."), path)

    /** [value] with each `{code EMAIL}` replaced by the code the stand-in mailed to EMAIL, as the user reads it. */
    private fun mailed(value: String): String =
        Regex("\\{code (\\S+)}").replace(value) { StubBackend.shared.sentCodes[it.groupValues[1]].orEmpty() }

    private fun show(step: String, app: AppDriver) {
        println("== $step")
        app.screen().forEach { println("   $it") }
        if (ShadowToast.shownToastCount() > toasts) println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        val manager = context.getSystemService(NotificationManager::class.java)
        shadowOf(manager).allNotifications.filter { notified.add(it) }.forEach {
            println("   notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        generateSequence { shadowOf(context).nextStartedActivity }.toList().reversed().forEach { started ->
            val target = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
            println("   started: ${started.action ?: started.component?.className} ${started.type ?: started.data ?: ""}" + (target?.let { " -> ${it.action} ${it.type ?: ""}" } ?: ""))
        }
        val text = context.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString()
        if (text != clip && text != null) println("   clipboard: $text")
        clip = text
    }
}
