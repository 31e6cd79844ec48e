/*
 * Keeps a capped, timestamped log of the current run in memory, mirrors each line to a cache file,
 * and exports it as text or as a shared file. init must run first, because it sets the context and
 * the file path. Before init, lines still reach memory and logcat, but nothing is written to disk
 * and writeExportFile returns null. Every write goes through appendInternal under one lock, so
 * trimming the list and appending to the file stay in step. share builds on writeExportFile, which
 * builds on snapshotText.
 */
package com.example.myapplication.debug

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.content.FileProvider

import com.example.myapplication.update.AppUpdateManager

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 本次运行内的结构化日志：供连接失败 / 安装失败时导出发给开发者。
 * 不捕获其它应用进程日志。
 */
object SessionLogCapture {
    private const val TAG = "SessionLog"
    /**
     * Cap on in-memory lines: adding the 2501st line evicts the oldest one.
     */
    private const val MAX_LINES = 2500
    private const val FILE = "session.log"
    private const val DIR = "logs"
    /**
     * Once the file grows past this size, it is cut down to its last 750,000 characters before the
     * next line is appended.
     */
    private const val MAX_FILE_BYTES = 1_500_000L

    private val lines = CopyOnWriteArrayList<String>()
    private val lock = Any()
    private val started = AtomicBoolean(false)
    private val timeFmt = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)
    private val dayFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var logFile: File? = null

    fun init(context: Context) {
        // Runs only once: later calls return without effect, even if they pass another context.
        if (!started.compareAndSet(false, true)) return
        appContext = context.applicationContext
        val dir = File(context.applicationContext.cacheDir, DIR)
        dir.mkdirs()
        logFile = File(dir, FILE)
        appendInternal(
            "SYS",
            "SessionLog 启动 v${AppUpdateManager.localVersionName(context.applicationContext)} (${AppUpdateManager.localVersionCode(
                context.applicationContext
            )})"
        )
        appendInternal("SYS", "device=${Build.MANUFACTURER} ${Build.MODEL} sdk=${Build.VERSION.SDK_INT} ${Build.VERSION.RELEASE}")
    }

    fun append(tag: String, message: String) {
        ensureInit()
        // Newlines become spaces so that each entry stays one line. A message that is blank after
        // trimming is dropped.
        val msg = message.replace('\n', ' ').trim()
        if (msg.isEmpty()) return
        // Tags are cut to 12 characters.
        appendInternal(tag.take(12), msg)
    }

    /** 原始一行日志（标签 VIVO） */
    fun appendRaw(line: String) {
        ensureInit()
        val msg = line.replace('\n', ' ').trim()
        if (msg.isEmpty()) return
        appendInternal("VIVO", msg)
    }

    fun mark(label: String) {
        append("MARK", "──── $label ────")
    }

    /**
     * Only warns. It neither initialises nor stops the caller.
     */
    private fun ensureInit() {
        if (!started.get()) {
            Log.w(TAG, "SessionLogCapture 尚未 init，丢弃部分早期日志")
        }
    }

    fun clear() {
        synchronized(lock) {
            lines.clear()
            // Failure to truncate the file is ignored. The memory list is cleared either way.
            runCatching { logFile?.writeText("", Charsets.UTF_8) }
        }
        // Runs after the lock is released, so the emptied log begins with this marker line.
        appendInternal("SYS", "日志已清空")
    }

    private fun appendInternal(tag: String, message: String) {
        synchronized(lock) {
            val line = "${timeFmt.format(Date())} [$tag] $message"
            lines.add(line)
            // Drops entries from the front, so the newest MAX_LINES entries remain.
            while (lines.size > MAX_LINES) lines.removeAt(0)
            // The file is written inside the lock, so line order on disk matches order in memory.
            persistLine(line)
        }
        Log.d(TAG, "[$tag] $message")
    }

    private fun persistLine(line: String) {
        val file = logFile ?: return
        try {
            if (file.exists() && file.length() > MAX_FILE_BYTES) {
                val keep = file.readText(Charsets.UTF_8)
                // Counts characters, not bytes, so multi-byte UTF-8 text can keep more than half
                // the limit in bytes.
                val tail = keep.takeLast((MAX_FILE_BYTES / 2).toInt())
                file.writeText(tail, Charsets.UTF_8)
            }
            // Opened in append mode, so earlier lines are kept.
            FileOutputStream(file, true).use { out ->
                out.write("$line\n".toByteArray(Charsets.UTF_8))
            }
        } catch (e: Exception) {
            // Disk errors are only logged. The line already added in memory stays.
            Log.w(TAG, "persist failed: ${e.message}")
        }
    }

    fun snapshotText(): String {
        ensureInit()
        val header = buildString {
            appendLine("=== WearHub 连接/安装日志 ===")
            appendLine("导出时间: ${dayFmt.format(Date())}")
            appendLine("条数: ${lines.size}")
            appendLine()
        }
        synchronized(lock) {
            // Lines are joined with no trailing newline.
            return header + lines.joinToString("\n")
        }
    }

    fun writeExportFile(): File? {
        ensureInit()
        // Returns null when init has not run.
        val ctx = appContext ?: return null
        return try {
            val dir = File(ctx.cacheDir, DIR)
            dir.mkdirs()
            // Each export gets a new timestamped file in the logs directory. Earlier exports are
            // left in place.
            val out = File(dir, "vtoolx_connect_install_${System.currentTimeMillis()}.txt")
            out.writeText(snapshotText(), Charsets.UTF_8)
            out
        } catch (e: Exception) {
            Log.e(TAG, "writeExportFile", e)
            null
        }
    }

    fun share(context: Context): Boolean {
        ensureInit()
        val file = writeExportFile()
        if (file == null || !file.exists()) return false
        return try {
            // The authority must match a FileProvider declared as packageName.fileprovider that
            // covers this cache folder. Otherwise this throws and the text fallback below is used.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, "WearHub 连接安装日志")
                putExtra(
                    Intent.EXTRA_TEXT,
                    "WearHub 连接/安装排障日志（共 ${lines.size} 条）。请用微信/邮件发给开发者。"
                )
                // Lets the receiving app read the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, "导出连接/安装日志"))
            true
        } catch (e: Exception) {
            Log.e(TAG, "share", e)
            try {
                // The fallback sends the log inline as text, capped at 80,000 characters.
                val text = snapshotText().take(80_000)
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, text)
                    putExtra(Intent.EXTRA_SUBJECT, "WearHub 连接安装日志")
                }
                context.startActivity(Intent.createChooser(intent, "导出连接/安装日志"))
                true
            } catch (e2: Exception) {
                Log.e(TAG, "share text fallback", e2)
                // Returns false only when both the file share and the text share fail.
                false
            }
        }
    }

    /**
     * Read without the lock. The list type allows this without locking.
     */
    fun lineCount(): Int = lines.size
}
