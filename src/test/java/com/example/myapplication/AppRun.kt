package com.example.myapplication

import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The start command (see README): starts the backend stand-in, launches MainActivity, plays the step file named by -Dsteps and
 * prints the texts on screen after each step. Left out of the test run; `-Dtest=AppRun` runs it.
 *
 * Steps, one a line: `tap TEXT` (`tap TEXT @2`: its second place), `type LABEL = VALUE`, `back`, `wait MS`, `pick FILE`,
 * `allow PERMISSION`; `#` starts a comment. The launch intent: -Dlisting=ID [-Dcomment=ID] opens a
 * listing as a notification does; -Dshare=FILE shares a file into the app. -Drelease=CODE:NAME[:force] puts out a newer
 * version of the app on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun run() {
        println("backend stand-in at ${StubBackend.shared.url}")
        System.getProperty("release")?.split(':')?.let { r ->
            StubBackend.shared.release(r[0].toInt(), r[1], "- 新版本 ${r[1]}", r.getOrNull(2) == "force")
        }
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, MainActivity::class.java)
        System.getProperty("listing")?.let { intent.putExtra("vtoolx_listing_id", it.toInt()) }
        System.getProperty("comment")?.let { intent.putExtra("vtoolx_comment_id", it.toInt()) }
        System.getProperty("share")?.let {
            intent.setAction(Intent.ACTION_SEND).setType("application/vnd.android.package-archive")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(it)))
        }
        val app = AppDriver(intent)
        show("start", app.texts())
        val steps = System.getProperty("steps")?.let { File(it).readLines() }.orEmpty()
        for (raw in steps) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            val verb = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "").trim()
            val found = when (verb) {
                "tap" -> app.tap(arg.substringBeforeLast(" @"), arg.substringAfterLast(" @", "1").toInt())
                "type" -> app.type(arg.substringBefore('=').trim(), arg.substringAfter('=', "").trim())
                "back" -> { app.back(); true }
                "wait" -> { app.settle(arg.toLong()); true }
                "pick" -> app.pick(File(arg))
                "allow" -> { app.allow(arg); true }
                else -> { println("unknown step: $line"); true }
            }
            if (!found) println("!! nothing found for: $line")
            show(line, app.texts())
        }
    }

    private fun show(step: String, texts: List<String>) {
        println("== $step")
        texts.forEach { println("   $it") }
    }
}
