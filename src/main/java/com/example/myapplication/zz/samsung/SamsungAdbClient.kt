/*
 * Keeps one ADB session to a watch and uses it to pair, connect, read device properties and stats,
 * and push and install APK files. A single instance from get holds the live Kadb in kadb and
 * publishes the device description through infoState. disconnectLocked clears both together, and
 * isConnected treats either being null as not connected. Installs call ensureConnected first,
 * which probes the live link or reconnects to the address saved in preferences, then push the APK
 * to a temp path, check its size and run pm install with fallbacks. Failures are logged to
 * SessionLogCapture and rethrown, and friendlyError maps their messages to user hints.
 */
package com.example.myapplication.zz.samsung

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.provider.OpenableColumns
import com.bravevik.kadb.Kadb
import com.example.myapplication.api.MallInstallCache
import com.example.myapplication.debug.SessionLogCapture
import java.io.File
import java.io.IOException
import kotlin.math.exp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/*
 * 三星 Galaxy Watch 的 ADB 客户端。
 *
 * 连接走两步：
 *   1) 配对：输入手表弹出的 IP:端口 + 6 位配对码
 *   2) 连接：输入手表无线调试页显示的 IP:端口
 *
 * 安装时把 APK 推到手表的临时目录，再用 pm install 装上。
 */
/**
 * 三星手表 ADB 连接 + APK 推送/安装。
 */
class SamsungAdbClient private constructor(private val appContext: Context) {

    /**
     * Stores only the last successful address, which connect writes and getLastAddress and
     * ensureConnected read.
     */
    private val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    // 当前连接，断开后置空
    @Volatile
    private var kadb: Kadb? = null

    /**
     * Set to a placeholder as soon as the session opens, replaced by the full properties, and
     * reset to null by disconnectLocked.
     */
    private val infoState = MutableStateFlow<SamsungDeviceInfo?>(null)
    val infoFlow: StateFlow<SamsungDeviceInfo?> = infoState.asStateFlow()

    /** 配对：输入 IP 与手表显示的 6 位配对码，返回后**不代表连接可用**——还需要一次 [connect]。 */
    suspend fun pair(host: String, port: Int, code: String) {
        // ensureHome runs before pairing here and before dialing in connect, so both Kadb calls
        // start from the same prepared state.
        withContext(Dispatchers.IO) {
            ensureHome()
            Kadb.pair(host, port, code)
        }
    }

    /** 连上手表的调试端口，返回设备信息。同时成功会记住 IP:端口 供下次秒连。 */
    suspend fun connect(host: String, port: Int): SamsungDeviceInfo =
        withContext(Dispatchers.IO) {
            // 读取手表系统属性，超时时返回空串
            suspend fun prop(client: Kadb, key: String): String = withTimeoutOrNull(6_000) {
                // Each property read is capped at 6 seconds; a timeout yields null, which orEmpty
                // turns into an empty string so the ifBlank defaults below apply.
                client.shell("getprop $key").allOutput.trim()
            }.orEmpty()

            SessionLogCapture.mark("三星连接 $host:$port")
            ensureHome()
            // Any previous session is closed and infoState cleared before dialing, so at most one
            // connection is held.
            disconnectLocked()
            val client = Kadb.create(host, port, 8_000, 180_000)
            try {
                // The session and a placeholder info are published before the property reads, so
                // isConnected is already true while they run; if one throws, the catch tears this
                // down again.
                kadb = client
                val address = "$host:$port"
                infoState.value = SamsungDeviceInfo("Galaxy Watch", "samsung", "?", address)
                // The address is saved before the reads, so it stays remembered for
                // ensureConnected even if a later step fails.
                prefs.edit().putString("last_address", address).apply()
                val model = prop(client, "ro.product.model").ifBlank { "Galaxy Watch" }
                val name = prop(client, "ro.product.name")
                val device = prop(client, "ro.product.device")
                val brand = prop(client, "ro.product.brand").ifBlank { "samsung" }
                val android = prop(client, "ro.build.version.release").ifBlank { "?" }
                // Joins the non-blank, distinct values of model, name and device; model X, a blank
                // name and device X give just "X".
                val hint = listOf(model, name, device).filter { it.isNotBlank() }.distinct().joinToString(" ")
                val info = SamsungDeviceInfo(model, brand, android, address, hint)
                infoState.value = info
                SessionLogCapture.append("SAMSUNG", "连接成功 model=$model brand=$brand android=$android addr=$address")
                info
            } catch (e: Exception) {
                SessionLogCapture.append("SAMSUNG", "连接失败: ${e.message}")
                // Clears the half-set state so that a failed connect leaves isConnected false.
                disconnectLocked()
                throw e
            }
        }

    /** 断开手表的调试连接。 */
    fun disconnect() = disconnectLocked()

    fun getConnectedInfo(): SamsungDeviceInfo? = infoState.value
    fun isConnected(): Boolean = kadb != null && infoState.value != null
    /**
     * Prefers the live address, else the saved one; a blank saved value counts as none.
     */
    fun getLastAddress(): String? =
        getConnectedInfo()?.address ?: prefs.getString(KEY_ADDRESS, null)?.takeIf { it.isNotBlank() }

    /**
     * 有连接直接复用；没连上但记过地址就尝试连一次。连不上抛错。
     */
    suspend fun ensureConnected(): SamsungDeviceInfo {
        val k = kadb
        val info = infoState.value
        if (k != null && info != null) {
            // An echo through the shell is the liveness probe; any exception counts as dead, and a
            // dead session is dropped before reconnecting.
            val alive = withContext(Dispatchers.IO) {
                try {
                    k.shell("echo ok").allOutput.contains("ok")
                } catch (_: Throwable) {
                    false
                }
            }
            if (alive) return info
            disconnectLocked()
        }
        // Without a live session the saved address is the only way back; connect stored it as
        // host:port, so parseHostPort splits "host:40123" into host and 40123.
        val raw = prefs.getString(KEY_ADDRESS, null)?.trim().orEmpty()
        if (raw.isBlank()) {
            throw IllegalArgumentException("尚未连接三星手表。请先打开 WearHub → 三星，输入 IP 连接后再安装。")
        }
        val hp = parseHostPort(raw)
        return connect(hp.first, hp.second)
    }

    /** 序列号 + 数据分区 + 内存用量。 */
    suspend fun fetchDeviceStats(): SamsungDeviceStats = withContext(Dispatchers.IO) {
        // Needs an open session; unlike ensureConnected this does not reconnect.
        val k = kadb ?: error("尚未连接")
        val serial = k.shell("getprop ro.serialno").allOutput.trim().ifBlank { "—" }
        // 第一行是 df 的表头
        val dfLine = k.shell("df -k /data").allOutput.lineSequence().drop(1).firstOrNull { it.isNotBlank() }
        var dataTotal = 0L
        var dataUsed = 0L
        if (dfLine != null) {
            val parts = dfLine.trim().split(Regex("\\s+"))
            if (parts.size >= 3) {
                dataTotal = (parts[1].toLongOrNull() ?: 0L) * 1024
                dataUsed = (parts[2].toLongOrNull() ?: 0L) * 1024
            }
        }
        var totalKb = 0L
        var availKb = 0L
        // Only MemTotal and MemAvailable are kept; a missing line stays 0, and both kB values are
        // scaled to bytes below.
        k.shell("cat /proc/meminfo").allOutput.lines().forEach { line ->
            if (line.startsWith("MemTotal:")) totalKb = parseMeminfoKb(line)
            else if (line.startsWith("MemAvailable:")) availKb = parseMeminfoKb(line)
        }

        SamsungDeviceStats(serial, dataUsed, dataTotal, totalKb * 1024, availKb * 1024)
    }

    /** @param onProgress 0f~1f 的进度 + 当前文案（在主线程回调） */
    suspend fun installApk(
        uri: Uri,
        onProgress: (Float, String) -> Unit = { _, _ -> },
    ): String {
        // The callback is switched to the main dispatcher, and runs immediately if already there.
        suspend fun report(fraction: Float, label: String) {
            withContext(Dispatchers.Main.immediate) { onProgress(fraction, label) }
        }
        report(0.04f, "准备安装包…")
        // The Uri is copied to a local cache file first; the copy's own progress is not forwarded.
        val localFile = copyToCacheSuspend(uri) { }
        // deleteAfter is true, so the cached copy is wiped once the install finishes or fails.
        return installApkFile(localFile, deleteAfter = true, progressStart = 0.06f, onProgress = onProgress)
    }

    /**
     * @param file 要安装的本地 APK
     * @param deleteAfter 结束后是否删除本地文件（下载缓存用完要清）
     * @param progressStart 推送开始时上报的进度
     */
    suspend fun installApkFile(
        file: File,
        deleteAfter: Boolean = true,
        progressStart: Float = 0.06f,
        onProgress: (Float, String) -> Unit = { _, _ -> },
    ): String {
        suspend fun report(fraction: Float, label: String) {
            withContext(Dispatchers.Main.immediate) { onProgress(fraction, label) }
        }
        // 连接断了会自己重连
        ensureConnected()
        // Checked after reconnecting; a missing or empty file fails before anything is sent.
        if (!file.exists() || file.length() <= 0L) {
            throw IllegalArgumentException("安装包无效")
        }
        SessionLogCapture.mark("三星安装 ${file.name} size=${file.length()}")
        try {
            coroutineScope {
                report(progressStart, "推送到手表…")
                val live = kadb ?: error("尚未连接")
                // kadb is read after ensureConnected, so a freshly reconnected session is the one
                // used.
                withContext(Dispatchers.IO) { installWatchApk(live, file) }
            }
            report(1f, "安装完成")
            SessionLogCapture.append("SAMSUNG", "安装成功 ${file.name}")
            return "已装进手表。长按表盘，在列表底部或「已下载」里添加，不会自动换成这个表盘。"
        } catch (t: Throwable) {
            SessionLogCapture.append("SAMSUNG", "安装失败 ${file.name}: ${t.message}")
            throw t
        } finally {
            // Runs on success and on failure: the local copy is wiped if requested and any .apk
            // left in the watch's temp folder is removed, with shell errors swallowed.
            if (deleteAfter) MallInstallCache.wipe(file)
            try {
                kadb?.shell("rm -f /data/local/tmp/*.apk /data/local/tmp/*.APK")
            } catch (_: Throwable) {
            }
        }
    }

    /** 推送 APK 到手表、校验大小后 pm install，必要时先卸载旧版本。 */
    private fun installWatchApk(live: Kadb, file: File) {
        fun pmInstall(kadb: Kadb, apkPath: String, flags: String): String =
            kadb.shell("pm install $flags $apkPath").allOutput.trim()

        // Every install reuses this one remote path, removed again in the finally below.
        val remotePath = "/data/local/tmp/vtoolx-install.apk"
        val packageName = apkPackageName(file)
        SessionLogCapture.append("SAMSUNG", "安装包名=${packageName ?: "未知"} size=${file.length()}")
        // Files under 8192 bytes are rejected before any push.
        if (file.length() < 8192L) {
            error("安装包无效")
        }
        try {
            live.push(file, remotePath)
            val statOut = live.shell("stat -c %s $remotePath").allOutput
            // The first run of four or more digits in the stat output is taken as the remote size;
            // if none is found, pushed is -1 and the check is skipped, so only a positive mismatch
            // fails.
            val pushed = Regex("\\d{4,}").find(statOut)?.value?.toLongOrNull() ?: -1L
            if (pushed > 0L && pushed != file.length()) {
                throw IOException("传到手表时文件不完整，请重试")
            }

            // Tries replace, downgrade, grant and test flags first; if pm reports an unknown or
            // unrecognized option, it retries without -d.
            var out = pmInstall(live, remotePath, "-r -d -g -t")
            val flagsRejected = out.lowercase().let { it.contains("unknown option") || it.contains("unrecognized") }
            if (flagsRejected) out = pmInstall(live, remotePath, "-r -g -t")
            // 版本降级（同包名更高 versionCode 已装着）：先卸载再装
            val msg = out.lowercase()
            // On a downgrade refusal with a known package name, uninstalls for user 0 and, only if
            // that succeeds, installs again without -r; if uninstall fails, the old output is kept
            // and thrown below.
            if (!out.contains("Success", true) && !packageName.isNullOrBlank() &&
                (msg.contains("downgrade") || msg.contains("version_downgrade"))
            ) {
                val uninstall = live.shell("pm uninstall --user 0 $packageName").allOutput.trim()
                SessionLogCapture.append("SAMSUNG", "降级卸载 $packageName -> $uninstall")
                if (uninstall.contains("Success", true)) {
                    out = pmInstall(live, remotePath, "-g -t")
                }
            }
            // "Success" is matched case-insensitively anywhere in the output; blank output is
            // replaced by a fixed message.
            if (!out.contains("Success", true)) {
                throw IOException(out.ifBlank { "手表拒绝安装" })
            }
            // With a known package, pm path must list it or the install counts as failed; the
            // PACKAGE_ADDED broadcast after that is best effort.
            if (!packageName.isNullOrBlank()) {
                val pathOut = live.shell("pm path $packageName").allOutput
                if (!pathOut.contains("package:")) {
                    throw IOException("手表没有写入这个表盘，请重试")
                }
                try {
                    live.shell("am broadcast -a android.intent.action.PACKAGE_ADDED -d package:$packageName --user 0")
                } catch (_: Throwable) {
                }
            }
        } finally {
            try {
                // The remote copy is removed whether pm succeeded or threw.
                live.shell("rm -f $remotePath")
            } catch (_: Throwable) {
            }
        }
    }

    /** 把 Uri 流拷到 App 缓存，返回本地文件。 */
    private suspend fun copyToCacheSuspend(
        uri: Uri,
        onFraction: suspend (Float) -> Unit,
    ): File = withContext(Dispatchers.IO) {
        // Falls back to a fixed file name when the provider gives none.
        val name = queryDisplayName(uri) ?: "watch.apk"
        val totalSize = querySize(uri)
        val outFile = MallInstallCache.newFile(appContext, name)
        val input = appContext.contentResolver.openInputStream(uri) ?: error("无法读取安装包")
        input.use {
            outFile.outputStream().use { output ->
                val buf = ByteArray(65536)
                var copied = 0L
                var lastUiMs = 0L
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    output.write(buf, 0, n)
                    copied += n
                    val now = System.currentTimeMillis()
                    // Reports at most once per 80 ms, plus once when the known size is reached;
                    // with unknown size (-1) the fraction stays 0. For example, 300 KB copied of 1
                    // MB gives 0.3.
                    if (now - lastUiMs >= 80L || (totalSize > 0 && copied >= totalSize)) {
                        lastUiMs = now
                        val frac = if (totalSize > 0) {
                            minOf(1.0, copied.toDouble() / totalSize).toFloat()
                        } else {
                            0f
                        }
                        onFraction(frac)
                    }
                }
            }
        }
        // A final 1 is always sent after the stream ends.
        onFraction(1f)
        outFile
    }

    internal fun ensureHome() {
        SamsungAdbCrypto.prepare(appContext)
    }

    /**
     * Closes quietly and clears both fields; it runs on explicit disconnect, in connect before
     * dialing and on failure, and in ensureConnected on a dead link.
     */
    internal fun disconnectLocked() {
        try {
            kadb?.close()
        } catch (_: Throwable) {
        }
        kadb = null
        infoState.value = null
    }

    /** 读出 APK 的包名，读不出返回 null。 */
    private fun apkPackageName(file: File): String? =
        try {
            // Any exception or blank name yields null, which turns off the downgrade uninstall and
            // the pm path check in installWatchApk.
            @Suppress("DEPRECATION")
            val probeInfo = appContext.packageManager.getPackageArchiveInfo(
                file.absolutePath,
                0,
            )
            probeInfo?.applicationInfo?.apply {
                sourceDir = file.absolutePath
                publicSourceDir = file.absolutePath
            }
            probeInfo?.packageName?.trim()?.takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }

    private fun queryDisplayName(uri: Uri): String? {
        val resolver = appContext.contentResolver
        // Uses the display name from the first row; without a row or that column it falls back to
        // the Uri's last path segment.
        resolver.query(uri, null, null, null, null)?.use { c ->
            val idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (c.moveToFirst() && idx >= 0) return c.getString(idx)
        }
        return uri.lastPathSegment
    }

    private fun querySize(uri: Uri): Long {
        appContext.contentResolver.query(uri, null, null, null, null)?.use { c ->
            val idx = c.getColumnIndex(OpenableColumns.SIZE)
            if (c.moveToFirst() && idx >= 0) {
                val v = c.getLong(idx)
                // Only a positive size is trusted; otherwise -1 tells the copy loop the size is
                // unknown.
                if (v > 0) return v
            }
        }
        return -1
    }

    /**
     * "MemTotal:  1843200 kB" gives 1843200; anything unparsable gives 0.
     */
    private fun parseMeminfoKb(line: String): Long =
        line.substringAfter(":").trim().removeSuffix(" kB").trim()
            .toLongOrNull() ?: 0L

    /**
     * 在 IO 线程上把 APK 安装到已连接的手表。
     */
    internal suspend fun installApkFileOnWatch(file: File) = withContext(Dispatchers.IO) {
        // Unlike installApkFile, this neither reconnects nor clears the temp folder, so it needs a
        // live session.
        val k = kadb ?: error("尚未连接到手表")
        installWatchApk(k, file)
    }

    private suspend fun noOpProgress(progress: Float) {}

    private fun isAlive(k: Kadb): Boolean = runCatching {
        k.shell("echo ok").allOutput.contains("ok")
    }.getOrDefault(false)

    // 传输期间让进度条缓慢前进：先线性升到 crawlCap，之后渐近增长，最高 0.978
    internal suspend fun CoroutineScope.crawl(
        from: Float,
        onProgress: (Float, String) -> Unit,
    ) {
        // With from 0.06, progress at 4250 ms is 0.06 + 0.5 × 0.86 = 0.49 and reaches 0.92 at 8500
        // ms. After that it approaches 0.975; for example t = 2 gives 0.92 + 0.667 × 0.055 ≈
        // 0.957. It updates about every 16 ms until the scope is cancelled, and the clamp keeps it
        // between from and 0.978.
        val start = SystemClock.uptimeMillis()
        val crawlCap = 0.92f
        val crawlMs = 8_500f
        while (isActive) {
            delay(16)
            val t = ((SystemClock.uptimeMillis() - start) / crawlMs).coerceAtLeast(0f)
            val trickleProgress =
                if (t < 1f) {
                    from + t * (crawlCap - from)
                } else {
                    crawlCap + (1f - exp(-(t - 1f) * 1.1f).toFloat()) * 0.055f
                }
            val progress = trickleProgress.coerceIn(from, 0.978f)
            onProgress.reportInstallProgress(progress, "正在传到手表…")
        }
    }

    companion object {
        private const val PREFS = "samsung_adb_prefs"
        private const val KEY_ADDRESS = "last_address"

        @Volatile
        private var instance: SamsungAdbClient? = null

        /**
         * Double-checked locking on the volatile field yields one client per process, built from
         * the application context.
         */
        fun get(context: Context): SamsungAdbClient =
            instance ?: synchronized(this) {
                instance ?: SamsungAdbClient(context.applicationContext).also { instance = it }
            }

        /**
         * 解析用户输入：支持 `192.168.x.x` 或 `192.168.x.x:5555`。
         * 若没写端口就回落到默认 5555；手表真实端口别写也行，错了自然连不上。
         */
        fun parseHostPort(raw: String): Pair<String, Int> {
            // A full-width colon and the ideographic full stop become ':' and '.', and spaces are
            // dropped, so input typed with a Chinese keyboard still parses.
            val cleaned = raw.trim()
                .replace('：', ':')
                .replace('。', '.')
                .replace(" ", "")
            if (cleaned.isBlank()) {
                throw IllegalArgumentException("请填写手表地址，例如 192.168.50.120")
            }
            val idx = cleaned.indexOf(':')
            if (idx < 0) {
                // 裸 IP：尝试按常见 adb 端口补 5555
                if (cleaned.any { it.isDigit() }) return cleaned to 5555
                throw IllegalArgumentException("请填写有效的 IP 地址")
            }
            // Rejects a leading or trailing colon; only the first colon splits, so a second one
            // makes the port non-numeric.
            if (idx <= 0 || idx >= cleaned.length - 1) {
                throw IllegalArgumentException("地址格式应为 IP 或 IP:端口")
            }
            val host = cleaned.substring(0, idx)
            val port = cleaned.substring(idx + 1).toIntOrNull()
                ?: throw IllegalArgumentException("端口必须是数字")
            if (port !in 1..65535) {
                throw IllegalArgumentException("端口无效")
            }
            return host to port
        }

        /** 把底层报错换成给用户看的提示。 */
        fun friendlyError(t: Throwable): String {
            // Branches are tried in order and the first match wins: messages already written for
            // users pass through, then keywords map to fixed hints. For example, "pairing failed:
            // timeout" hits the pairing-code branch before the timeout one, and an unmatched
            // message is returned as is, or "连接失败" if it is blank.
            val raw = t.message ?: t.toString()
            val lower = raw.lowercase()
            return when {
                raw.startsWith("下载") || raw.startsWith("未登录") || raw.startsWith("没有") || raw.startsWith("文件") ||
                    raw.startsWith("请先") || raw.startsWith("登录") -> raw
                lower.contains("abort") || lower.contains("econnreset") || lower.contains("connection reset") ||
                    lower.contains("broken pipe") ->
                    "传到手表时断开了。请确认手表无线调试还开着，和手机同一 Wi\u2011Fi，然后再点安装"
                lower.contains("crt") || lower.contains("crt parameters") ->
                    "配对密钥初始化失败。请关掉无线调试再打开，换一组新配对码后重试"
                lower.contains("pair") && (lower.contains("password") || lower.contains("wrong") || lower.contains("fail")) ->
                    "配对码不正确，请对照手表上的 6 位数字再试"
                lower.contains("authenticate") || lower.contains("unauthorized") ->
                    "手表弹出了授权提示，请在手表上点允许"
                lower.contains("refused") ->
                    "连接被拒绝。请确认手表已打开无线调试，且和手机在同一 Wi\u2011Fi"
                lower.contains("timed out") || lower.contains("timeout") ->
                    "连接超时。请靠近路由器，确认手表无线调试还开着，并且和手机在同一 Wi\u2011Fi。不要关掉手表蓝牙，否则三星穿戴可能要求重置。"
                lower.contains("no route") || lower.contains("unreachable") ->
                    "找不到手表。请核对 IP，并关掉路由器的 AP 隔离"
                lower.contains("unable to connect") || lower.contains("failed to connect") ->
                    "无法连接。配对成功后，请改用无线调试页里的连接端口，而不是配对端口"
                raw.contains("尚未连接") -> t.message ?: "尚未连接三星手表"
                lower.contains("version_downgrade") || lower.contains("downgrade") ->
                    "手表里已经装着更高版本的同一个表盘，需要先卸载原表盘，或让作者提高安装包版本号"
                raw.contains("手表没有写入") || raw.contains("手表拒绝") ||
                    raw.contains("传到手表时文件不完整") ->
                    raw
                else -> t.message?.takeIf { it.isNotBlank() } ?: "连接失败"
            }
        }
    }
}
