/*
 * Installs an APK on the watch through the client's ADB connection and reports progress through a
 * callback that always runs on the main thread. A child coroutine runs crawl alongside the install
 * and is cancelled once the install ends. The install runs on the IO dispatcher, and a failure on
 * the first attempt whose message looks like a dropped connection causes one reconnect and one
 * more attempt.
 */
package com.example.myapplication.zz.samsung

import com.example.myapplication.debug.SessionLogCapture
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun SamsungAdbClient.installApkWithProgress(
    progressStart: Float,
    onProgress: (Float, String) -> Unit,
    apk: File,
) {
    // The caller's start is clamped into 0.04..0.1, so 0.5 becomes 0.1 and 0.0 becomes 0.04.
    val start = progressStart.coerceIn(0.04f, 0.1f)
    onProgress.reportInstallProgress(start, "正在传到手表…")
    coroutineScope {
        val crawler = launch {
            crawl(start, onProgress)
        }
        try {
            repeat(2) { attempt ->
                try {
                    withContext(Dispatchers.IO) {
                        installApkFileOnWatch(apk)
                    }
                    // Returning from coroutineScope skips the second attempt, and the finally
                    // block still runs.
                    return@coroutineScope
                } catch (e: Throwable) {
                    val msg = e.message.orEmpty().lowercase(Locale.ROOT)
                    // Only attempt 0 can retry, so a second failure is always rethrown. Matching
                    // uses the lowercased message, so "Connection Reset" matches "reset".
                    val retryable = attempt == 0 && (
                        msg.contains("abort") ||
                            msg.contains("reset") ||
                            msg.contains("broken pipe") ||
                            msg.contains("timeout")
                        )
                    if (retryable) {
                        SessionLogCapture.append(
                            "SAMSUNG",
                            "安装中断，重连后重试: ${e.message}",
                        )
                        // The client drops its connection, waits 800 ms and reconnects before the
                        // next attempt.
                        disconnectLocked()
                        delay(800)
                        ensureConnected()
                    } else {
                        throw e
                    }
                }
            }
        } finally {
            // coroutineScope waits for all of its children, so without this cancel the scope could
            // not finish until crawl returned on its own.
            crawler.cancel()
        }
    }
}

/** Hands one progress step to the callback on the main thread. */
internal suspend fun ((Float, String) -> Unit).reportInstallProgress(fraction: Float, label: String) {
    // Main.immediate runs the callback at once when the caller is already on the main thread.
    withContext(Dispatchers.Main.immediate) { this@reportInstallProgress(fraction, label) }
}
