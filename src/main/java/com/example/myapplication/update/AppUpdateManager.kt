/*
 * Checks the server for a newer build, decides whether to prompt, downloads the package and hands
 * it to the system installer. fetchRemote supplies the remote info. shouldPrompt compares it with
 * the single skipped version code that ignoreVersion stores in shared preferences. downloadApk
 * runs pull up to three times against one .part file, so each retry resumes where the last attempt
 * stopped. Progress goes both to the caller's callback and to one ongoing notification. Callers
 * then use canRequestInstall and installPermissionSettingsIntent before installApk, and turn
 * failures into text with friendlyDownloadError.
 */
package com.example.myapplication.update

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.edit
import com.example.myapplication.BuildConfig
import com.example.myapplication.R
import com.example.myapplication.SettingsKeys
import com.example.myapplication.api.AppUpdateInfo
import com.example.myapplication.api.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/** 应用自更新：检查服务器版本、下载安装包、交给系统安装器。 */
object AppUpdateManager {
    /**
     * Holds one version code at a time; ignoreVersion overwrites it.
     */
    private const val IGNORED_VERSION = "update_ignored_version"
    private const val DIR = "update"
    private const val CHANNEL_ID = "vtoolx_update"
    /**
     * A fixed id makes every progress update replace the same notification, and lets
     * clearDownloadNotification cancel it.
     */
    private const val NOTIFY_ID = 7001
    private const val APK_MIME = "application/vnd.android.package-archive"

    /**
     * Both values come from the compiled build config; ctx is not read.
     */
    fun localVersionName(ctx: Context): String = BuildConfig.VERSION_NAME

    fun localVersionCode(ctx: Context): Int = BuildConfig.VERSION_CODE

    /** null when the server cannot be reached or answers without data. */
    suspend fun fetchRemote(): AppUpdateInfo? = withContext(Dispatchers.IO) {
        try {
            val resp = RetrofitClient.apiService.getAppUpdate()
            val body = resp.body()
            // A successful HTTP status is not enough: the response envelope's code must also be
            // 200, and any thrown exception also yields null.
            if (resp.isSuccessful && body?.code == 200) body.data else null
        } catch (_: Exception) {
            null
        }
    }

    fun ignoreVersion(ctx: Context, versionCode: Int) {
        ctx.getSharedPreferences(SettingsKeys.PREFS, Context.MODE_PRIVATE)
            .edit { putInt(IGNORED_VERSION, versionCode) }
    }

    /** Forced updates and manual checks always prompt; otherwise an ignored version stays silent. */
    fun shouldPrompt(ctx: Context, remote: AppUpdateInfo, manual: Boolean): Boolean {
        if (remote.forceUpdate || manual) return true
        val ignored = ctx.getSharedPreferences(SettingsKeys.PREFS, Context.MODE_PRIVATE)
            .getInt(IGNORED_VERSION, 0)
        // Compares for inequality only, so any remote version other than the skipped one prompts
        // again.
        return ignored != remote.versionCode
    }

    /**
     * Downloads into cache/update, resuming from the .part file of the same version code. A
     * dropped connection is retried from where it stopped. Progress is reported as 0..100.
     */
    suspend fun downloadApk(ctx: Context, url: String, versionCode: Int, onProgress: (Int) -> Unit): File =
        withContext(Dispatchers.IO) {
            val dir = File(ctx.applicationContext.cacheDir, DIR).apply { mkdirs() }
            // Both names carry the version code, so a partial file left by a different version is
            // never resumed into this one.
            val dest = File(dir, "app-$versionCode.apk")
            val tmp = File(dir, "app-$versionCode.apk.part")
            var lastError: Exception? = null
            // Three attempts in total. An error that is not an IllegalStateException waits 1 s
            // after the first failure and 2 s after the second, and the third failure is thrown.
            repeat(3) { attempt ->
                try {
                    pull(ctx, url, tmp, onProgress)
                    // Removes an old finished file so the rename below has a free target.
                    if (dest.exists()) dest.delete()
                    // renameTo can fail; copying with overwrite and then deleting the .part gives
                    // the same end state.
                    if (!tmp.renameTo(dest)) {
                        tmp.copyTo(dest, overwrite = true)
                        tmp.delete()
                    }
                    notifyProgress(ctx, 100, done = true)
                    return@withContext dest
                } catch (e: IllegalStateException) {
                    throw e
                } catch (e: Exception) {
                    lastError = e
                    if (attempt < 2) delay((attempt + 1) * 1000L)
                }
            }
            throw lastError ?: IOException("下载失败")
        }

    private fun pull(ctx: Context, url: String, tmp: File, onProgress: (Int) -> Unit) {
        // The size of the existing .part is the byte offset the Range header asks the server to
        // resume from.
        val resumeFrom = if (tmp.exists()) tmp.length() else 0L
        val request = Request.Builder().url(url)
            .header("Accept-Encoding", "identity")
            .apply { if (resumeFrom > 0) header("Range", "bytes=$resumeFrom-") }
            .get().build()
        RetrofitClient.okHttpClient.newCall(request).execute().use { resp ->
            if (resp.code == 416) {
                // 416 means the stored offset is not valid for the file on the server. Deleting
                // the .part makes the next attempt start from byte 0.
                tmp.delete()
                throw IOException("下载缓存已过期，将重新下载")
            }
            if (!resp.isSuccessful) throw IllegalStateException("服务器返回 ${resp.code}，下载失败")
            val body = resp.body ?: throw IllegalStateException("服务器返回了空文件")
            // A 200 answer to a Range request carries the whole file, so the .part starts over.
            val append = resp.code == 206 && resumeFrom > 0L
            // Appending continues the count from the bytes already on disk; otherwise
            // FileOutputStream truncates the file and counting restarts at 0.
            var done = if (append) resumeFrom else 0L
            // For a 206 reply, Content-Length covers only the remaining bytes, so the bytes
            // already held are added. Example: 4,000,000 held plus 6,000,000 sent gives total
            // 10,000,000. An unknown length gives -1, and progress then stays at 0 until the end.
            val total = body.contentLength().let { if (it > 0) it + done else -1L }
            // Starts at -1 so that the first chunk always reports a value.
            var lastPercent = -1
            body.byteStream().use { input ->
                FileOutputStream(tmp, append).use { out ->
                    val buf = ByteArray(65536)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        // Example: 2,500,000 of 10,000,000 bytes gives 25.
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        // Reports only when the whole percent changes, so the notification is
                        // updated at most about 101 times per pass instead of once per 64 KB
                        // chunk.
                        if (percent != lastPercent) {
                            lastPercent = percent
                            onProgress(percent)
                            notifyProgress(ctx, percent, done = false)
                        }
                    }
                }
            }
            // A stream that ends early leaves its bytes in the .part. This IOException makes
            // downloadApk retry, resuming from that length.
            if (total > 0 && done != total) throw IOException("下载不完整，将继续续传")
            onProgress(100)
        }
    }

    private fun notifyProgress(ctx: Context, percent: Int, done: Boolean) {
        // From API 33, posting needs POST_NOTIFICATIONS; without it, progress is reported only
        // through the callback.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) return
        // Channels exist from Android O; the channel is created on the first call and reused after
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW),
                )
            }
        }
        val notification = NotificationCompat.Builder(ctx, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_watch_store)
            .setContentTitle(if (done) "更新包下载完成" else "正在下载更新 $percent%")
            .setProgress(100, percent, false)
            .setOngoing(!done)
            .setOnlyAlertOnce(true)
            .build()
        // Any exception from notify is discarded so that it cannot fail the download.
        runCatching { NotificationManagerCompat.from(ctx).notify(NOTIFY_ID, notification) }
    }

    fun clearDownloadNotification(ctx: Context) {
        NotificationManagerCompat.from(ctx).cancel(NOTIFY_ID)
    }

    /** 0 when the file cannot be read as a package. */
    fun apkArchiveVersionCode(ctx: Context, file: File): Int {
        // Parses the archive without installing it; a file that cannot be parsed gives 0.
        val info = ctx.packageManager.getPackageArchiveInfo(file.absolutePath, 0) ?: return 0
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // longVersionCode is truncated to Int, which keeps only the lower 32 bits.
            info.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            info.versionCode
        }
    }

    /**
     * Before Android O there is no per-app permission to check, so the result is true.
     */
    fun canRequestInstall(ctx: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ctx.packageManager.canRequestPackageInstalls()

    fun installPermissionSettingsIntent(ctx: Context): Intent =
        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${ctx.packageName}"))

    fun installApk(activity: Activity, file: File) {
        // The file must lie under a path exposed by the FileProvider with this authority,
        // otherwise getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, APK_MIME)
            // The read grant lets the installer open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }

    fun friendlyDownloadError(e: Throwable): String {
        // Falls back to the cause's message, and to an empty string when neither has one.
        val msg = (e.message ?: e.cause?.message).orEmpty()
        val lower = msg.lowercase()
        return when {
            // Cases are checked in order, so a timeout, detected by type or by the word in the
            // message, wins over the later checks.
            e is SocketTimeoutException || lower.contains("timeout") -> "下载超时，请换稳定的网络后重试"
            e is UnknownHostException -> "无法解析服务器地址，请检查网络"
            e is SSLException -> "安全连接失败，请换网络后重试"
            e is ConnectException -> "连不上服务器，请检查网络后重试"
            lower.contains("reset") || lower.contains("abort") || lower.contains("closed") ->
                "下载被中断，请点按钮继续下载"
            // Messages thrown by this object that begin with these words, such as the status-code
            // message from pull, are shown unchanged.
            msg.startsWith("下载") || msg.startsWith("服务器") -> msg
            else -> "下载失败，请稍后重试"
        }
    }
}
