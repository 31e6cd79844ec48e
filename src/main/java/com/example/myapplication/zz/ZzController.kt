/*
 * Relays between app entry points and the Samsung watch tab through Compose state fields: callers
 * set forceVtoolTab to request the tab and put a file in pendingSamsungFile for consumers to pick
 * up. Install outcomes are written to InstallHistoryStore, and each write or clear bumps
 * installHistoryTick so anything reading it reloads. A successful install with a named watch
 * updates the label exposed through watchNameState. Shared content is copied off the main thread
 * before any state changes. ensureStarted, destroy and startSessionLogCapture have empty bodies.
 */
package com.example.myapplication.zz

import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.example.myapplication.api.MallInstallCache
import com.example.myapplication.nav.AppBackHandler
import com.example.myapplication.nav.LocalBackMotion
import com.example.myapplication.zz.samsung.SamsungWatchScreen
import com.example.myapplication.zz.ui.theme.ZZTheme
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 三星手表 tab 的顶层控制器。
 *
 * 只做跨组件中转（分享落地 Toast、安装历史写入），不感知任何具体页面的 UI。
 */
class ZzController(private val host: ComponentActivity) {
    /**
     * 请求切到三星手表 tab 的标志：置 true 表示需要切过去。
     */
    val forceVtoolTab = mutableStateOf(false)

    // ───── 安装相关中转 ─────
    // 待安装的三星手表 APK，由页面侧消费。
    val pendingSamsungFile = mutableStateOf<File?>(null)

    /** 安装历史的"版本号"。每次记录安装或清空历史后 +1，
     *  让依赖它的历史列表重新读取数据。 */
    val installHistoryTick = mutableIntStateOf(0)

    /** 最近一次安装成功的手表名字。 */
    private val deviceLabel = mutableStateOf("未连接手表")

    /**
     * Read-only view of deviceLabel; within this class only rememberInstall assigns it.
     */
    val watchNameState: State<String>
        get() = deviceLabel

    /**
     * Records first, then bumps the tick so observers see the new entry; the label changes only
     * when ok is true and watchName has non-blank text, so a failed install keeps the previous
     * name.
     */
    fun rememberInstall(file: File, kind: String, brand: String, watchName: String, ok: Boolean, detail: String) {
        InstallHistoryStore.record(host, file, kind, brand, watchName, ok, detail)
        installHistoryTick.intValue++
        // 属于 MallInstallCache 的临时文件在记录后清理
        if (MallInstallCache.isOurs(file)) MallInstallCache.wipe(file)
        if (ok && watchName.isNotBlank()) deviceLabel.value = watchName
    }

    fun retryInstall(record: InstallRecord) {
        val f = File(record.path)
        // A retry needs the file still at record.path; if it is gone, only a toast is shown and
        // the tab and pending file stay untouched.
        if (!f.exists()) {
            Toast.makeText(host, "原文件已不在，请重新选择安装包", Toast.LENGTH_LONG).show()
            return
        }
        forceVtoolTab.value = true
        pendingSamsungFile.value = f
    }

    /**
     * 外部内容 URI 处理：在 IO 线程拷到 inbox，强制切到三星手表 tab；
     * 只接受 .apk 并标记 pending，其他类型提示用户。
     */
    fun ingestExternalUri(uri: Uri) {
        // Launched in the activity's lifecycleScope, so the work is cancelled if the activity is
        // destroyed mid-copy.
        host.lifecycleScope.launch {
            // Only the copy runs on Dispatchers.IO; the state writes and toasts below run back on
            // the launching dispatcher.
            val file = withContext(Dispatchers.IO) { InstallHistoryStore.copyToInbox(host, uri) }
            // A null from copyToInbox means nothing usable was copied, and in that case the tab is
            // not switched.
            if (file == null) {
                Toast.makeText(host, "无法读取分享的文件", Toast.LENGTH_LONG).show()
                return@launch
            }
            // The tab is forced for every copied file, whether or not it is an APK.
            forceVtoolTab.value = true
            when {
                // Only the extension decides: "Watch.APK" matches, while "watch.apk.zip" gets the
                // error toast and leaves any earlier pending file in place.
                file.name.endsWith(".apk", ignoreCase = true) -> {
                    pendingSamsungFile.value = file
                    Toast.makeText(host, "已收到 ${file.name}，请连接三星手表后安装", Toast.LENGTH_LONG).show()
                }
                else -> Toast.makeText(host, "只支持三星手表 APK", Toast.LENGTH_LONG).show()
            }
        }
    }

    /** 强制切到三星手表 tab。 */
    fun openSamsungConnect() {
        forceVtoolTab.value = true
    }

    /** 清空安装历史并刷新版本号。 */
    fun clearInstallHistory() {
        InstallHistoryStore.clear(host)
        // Bumped after clearing so observers reread an empty history.
        installHistoryTick.intValue++
    }

    // ───── 入口 ─────

    /** 空实现，保留入口供外层调用。 */
    fun ensureStarted() {
    }

    /** 空实现，保留入口供外部生命周期事件调用。 */
    fun destroy() {
    }

    /** 三星手表页入口：处理返回手势并渲染三星手表页面。 */
    @Composable
    fun TabContent(visible: Boolean = true, onBack: (() -> Unit)? = null) {
        val backMotion = LocalBackMotion.current
        // Back is intercepted only while the tab is visible and a callback exists; otherwise the
        // handler is disabled.
        val backEnabled = visible && onBack != null
        AppBackHandler(enabled = backEnabled) {
            // The shared back-motion state is reset before the callback runs.
            backMotion.reset()
            onBack?.invoke()
        }
        ZZTheme {
            SamsungWatchScreen(
                onBack = { onBack?.invoke() },
            )
        }
    }

    /** 空实现，保留入口供外层调用。 */
    fun startSessionLogCapture() {
    }

}
