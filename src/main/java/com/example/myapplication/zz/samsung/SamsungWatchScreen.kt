/*
 * Builds the Samsung watch page from the client's connection flow and the controller's shared
 * state. The connection info drives the device-info card and a stats fetch, the controller's
 * pending file drives the install card, and the history tick reloads the recent-install list.
 * Pair, connect and QR-scan pairing go through runAction, which toggles busy and writes the result
 * or a friendly error to the message line. Installation runs separately with its own progress
 * value, so it is gated by progress rather than busy. While scanning, the whole page is replaced
 * by QrScanScreen, whose result fills the pairing fields and usually starts pairing.
 */
package com.example.myapplication.zz.samsung

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.LocalZzController
import com.example.myapplication.zz.InstallHistoryStore
import com.example.myapplication.zz.RecentInstallList
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * 三星手表页：配对（配对码或扫码）、连接、设备信息、安装 APK 与最近安装。
 */
@Composable
fun SamsungWatchScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val zz = LocalZzController.current
    // The client is fetched once and kept across recompositions.
    val client = remember { SamsungAdbClient.get(context) }
    val scope = rememberCoroutineScope()
    val info by client.infoFlow.collectAsState()
    val pendingFile by zz.pendingSamsungFile
    val historyTick by zz.installHistoryTick
    // The store is read again only when the controller's history tick changes.
    val records = remember(historyTick) { InstallHistoryStore.load(context) }

    // Prefilled with the last connected address, or empty when there is none.
    var address by remember { mutableStateOf(client.getLastAddress().orEmpty()) }
    var pairAddress by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    var scanning by remember { mutableStateOf(false) }
    var stats by remember { mutableStateOf<SamsungDeviceStats?>(null) }
    // -1 means no install is running; any value of 0 or more shows the bar and disables the
    // Install button.
    var progress by remember { mutableFloatStateOf(-1f) }
    var progressLabel by remember { mutableStateOf("") }

    // Runs one watch action; its result or friendly error becomes the message line.
    fun runAction(action: suspend () -> String) {
        // Set before launching so the buttons disable on the same frame. It is cleared after both
        // outcomes, because the catch takes every Throwable.
        busy = true
        scope.launch {
            message = try {
                action()
            } catch (t: Throwable) {
                SamsungAdbClient.friendlyError(t)
            }
            busy = false
        }
    }

    // Reads pairAddress and code at call time; an address parseHostPort cannot read ends up as the
    // message through runAction.
    fun pair() = runAction {
        val (host, port) = SamsungAdbClient.parseHostPort(pairAddress)
        client.pairWithCode(host, port, code)
        "配对成功，请用无线调试页的连接端口连接"
    }

    fun install(file: File) {
        // Set synchronously so that the Install button disables before the coroutine starts.
        progress = 0f
        scope.launch {
            val result = runCatching {
                client.installApkFile(file, deleteAfter = false) { fraction, label ->
                    progress = fraction
                    progressLabel = label
                }
            }
            // detail is the install result on success or the friendly error text on failure, and
            // it is both recorded and shown.
            val detail = result.getOrElse { SamsungAdbClient.friendlyError(it) }
            // The watch model goes into the record, or an empty string when nothing is connected.
            val watchName = client.getConnectedInfo()?.model.orEmpty()
            // Every attempt is recorded, successful or not, under the "samsung" target.
            zz.rememberInstall(file, InstallHistoryStore.kindOf(file.name), "samsung", watchName, result.isSuccess, detail)
            // Clears the pending file only if it is still this one, so a file picked during the
            // install is kept.
            if (result.isSuccess && zz.pendingSamsungFile.value == file) zz.pendingSamsungFile.value = null
            message = detail
            progress = -1f
        }
    }

    // GetContent passes null when the picker is cancelled, and nothing happens then.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) zz.ingestExternalUri(uri)
    }

    LaunchedEffect(info) {
        // Reruns on every change of info. A failed fetch or a disconnect leaves stats null and
        // hides those lines.
        stats = if (info != null) runCatching { client.fetchDeviceStats() }.getOrNull() else null
    }

    // The scanner replaces the whole page, and the early return skips the rest of the layout.
    if (scanning) {
        QrScanScreen(
            onResult = { raw ->
                scanning = false
                val qr = parseAdbQr(raw)
                qr.address?.let { pairAddress = it }
                qr.pairCode?.let { code = it }
                when {
                    // Pairing needs an address from the QR or one already typed; otherwise the
                    // user is asked to fill it in.
                    qr.host == null && pairAddress.isBlank() -> message = "二维码里没有局域网地址，请手动填写配对地址"
                    // A QR without a code still pairs if a six-character code was already typed;
                    // otherwise the user is asked for it.
                    qr.pairCode == null && code.length != 6 -> message = "二维码里没有配对码，请手动填写"
                    else -> pair()
                }
            },
            onClose = { scanning = false },
        )
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = "返回")
            }
            Column {
                Text("三星手表", fontSize = 22.sp, fontWeight = FontWeight.Bold)
                // Falls back to the controller's watch-name text when no watch is connected.
                Text(
                    info?.let { "已连接 ${it.model} · ${it.address}" } ?: zz.watchNameState.value,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp,
                )
            }
        }

        Section("配对") {
            OutlinedTextField(pairAddress, { pairAddress = it }, Modifier.fillMaxWidth(), label = { Text("配对地址 IP:端口") })
            OutlinedTextField(
                code,
                { code = it },
                Modifier.fillMaxWidth(),
                label = { Text("6 位配对码") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Both buttons are disabled while a runAction call is in flight.
                Button(onClick = { pair() }, enabled = !busy) { Text("配对") }
                OutlinedButton(onClick = { scanning = true }, enabled = !busy) { Text("扫码配对") }
            }
        }

        Section("连接") {
            OutlinedTextField(address, { address = it }, Modifier.fillMaxWidth(), label = { Text("手表地址 IP:端口") })
            Button(
                onClick = {
                    runAction {
                        val (host, port) = SamsungAdbClient.parseHostPort(address)
                        "已连接 ${client.connect(host, port).model}"
                    }
                },
                enabled = !busy,
            ) { Text("连接") }
        }

        message?.let { Text(it, color = MaterialTheme.colorScheme.primary, fontSize = 13.sp) }

        info?.let { connected ->
            Section("设备信息") {
                Text("型号 ${connected.model}（${connected.identify}）")
                Text("系统 Wear OS · Android ${connected.android}")
                stats?.let { s ->
                    Text("序列号 ${s.serial}")
                    Text("存储 已用 ${formatBytes(s.dataUsed)} / 共 ${formatBytes(s.dataTotal)}")
                    Text("内存 可用 ${formatBytes(s.memAvailable)} / 共 ${formatBytes(s.memTotal)}")
                }
                // Clears the message so that an old connect result does not stay visible.
                OutlinedButton(onClick = { client.disconnect(); message = null }, enabled = !busy) { Text("断开连接") }
            }
        }

        Section("安装到手表") {
            val file = pendingFile
            Text(file?.name ?: "还没有选择安装包", fontWeight = FontWeight.SemiBold)
            if (progress >= 0f) {
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
                Text(progressLabel, fontSize = 12.sp)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { picker.launch("application/vnd.android.package-archive") }) { Text("选择安装包") }
                if (file != null) {
                    // install checks only progress, not busy, so it can run while a pair or
                    // connect action is in flight.
                    Button(onClick = { install(file) }, enabled = progress < 0f) { Text("安装") }
                }
            }
        }

        // Reinstall and clear are delegated to the controller; a cleared history bumps the tick
        // that reloads the records.
        RecentInstallList(
            records = records,
            onInstallAgain = zz::retryInstall,
            onClear = zz::clearInstallHistory,
        )
    }
}

/**
 * Rounded surface card with the title above its content, spaced 8 dp apart.
 */
@Composable
private fun Section(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = MaterialTheme.colorScheme.primary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        content()
    }
}

/**
 * Divides by 2^30 and prints one decimal with a dot. Example: 524,288,000 bytes gives "0.5 GB".
 */
private fun formatBytes(bytes: Long): String =
    String.format(Locale.US, "%.1f GB", bytes / 1_073_741_824.0)
