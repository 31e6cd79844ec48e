/*
 * Polls a remote update source while the screen is at least STARTED, and when it finds a newer
 * version with a downloadable APK it shows a full-screen page that downloads and installs it. All
 * state lives in Compose states remembered by AppUpdateHost: the pending update, download flag,
 * progress fraction, downloaded file, error text and a notice message. The private helpers change
 * these states directly. appUpdateCheck sets the pending update, which opens the dialog with
 * ForceUpdatePage. Its primary button calls startDownload, which checks the archive's version code
 * and then calls openInstaller. If install permission is missing, openInstaller opens the settings
 * page and the activity-result callback resumes the install.
 */
package com.example.myapplication.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.myapplication.Bg
import com.example.myapplication.Blue
import com.example.myapplication.Gray
import com.example.myapplication.Panel
import com.example.myapplication.Pink
import com.example.myapplication.Purple
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub
import com.example.myapplication.api.AppUpdateInfo
import com.example.myapplication.ui.GlassTextButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 后台轮询 + 更新弹窗。
 */
@Composable
fun AppUpdateHost(
    enabled: Boolean = true,
    pollMs: Long = 8_000L,
    checkSignal: Int = 0,
    manualSignal: Int = 0,
) {
    // The cast yields null when the context is not an Activity; openInstaller then returns early,
    // and the permission callback shows the "no permission" toast instead of installing.
    val context = LocalContext.current
    val activity = context as? Activity
    val scope = rememberCoroutineScope()
    // Holds a fraction from 0 to 1, not a percentage; ForceUpdatePage converts it to a percent for
    // the label.
    val progress = remember { mutableFloatStateOf(0f) }
    // Holds the text for the simple AlertDialog; it is shown only while no update is pending, so
    // the update page always takes priority.
    val notice = remember { mutableStateOf<String?>(null) }
    val pending = remember { mutableStateOf<AppUpdateInfo?>(null) }
    val checkError = remember { mutableStateOf<String?>(null) }
    val downloading = remember { mutableStateOf(false) }
    // Kept across recompositions so the activity-result callback, which runs later, can still find
    // the file that was waiting for permission.
    val apkFile = remember { mutableStateOf<File?>(null) }
    // The callback ignores the result code and checks canRequestInstall itself, because the
    // settings page does not report whether the user granted the permission.
    val installPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        // 从系统安装权限页返回后，若已授权且安装包仍在，直接打开安装。
        val file = apkFile.value
        if (file != null && file.exists() && activity != null && AppUpdateManager.canRequestInstall(context)) {
            runCatching { AppUpdateManager.installApk(activity, file) }
                .onFailure { e ->
                    Toast.makeText(context, e.message ?: "无法打开安装界面", Toast.LENGTH_SHORT).show()
                }
        } else {
            Toast.makeText(context, "未授予安装权限，无法自动安装", Toast.LENGTH_SHORT).show()
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current

    // repeatOnLifecycle cancels the loop when the owner drops below STARTED and restarts it on
    // return, so each return to the foreground runs an immediate check before polling resumes.
    LaunchedEffect(enabled, lifecycleOwner) {
        if (!enabled) return@LaunchedEffect
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            appUpdateCheck(context, notice, pending, checkError, manual = false)
            // The loop runs until the lifecycle block is cancelled. With the default pollMs of
            // 8000, a check starts about 8 seconds after the previous one finished.
            while (true) {
                delay(pollMs)
                // Skips the check, but keeps the loop alive, while the update page is open or a
                // download runs, so a fresh result cannot replace the update the user is acting
                // on.
                if (pending.value != null || downloading.value) continue
                appUpdateCheck(context, notice, pending, checkError, manual = false)
            }
        }
    }

    // Not gated by enabled or by a pending update, so a manual request always reports back. The
    // starting value 0 is skipped, and only a change of value re-runs the effect.
    LaunchedEffect(manualSignal) {
        if (manualSignal > 0) {
            appUpdateCheck(context, notice, pending, checkError, manual = true)
        }
    }

    // A non-manual check on request. It is dropped while an update is already shown or
    // downloading, for the same reason as the polling guard.
    LaunchedEffect(checkSignal) {
        if (checkSignal <= 0 || pending.value != null || downloading.value) return@LaunchedEffect
        appUpdateCheck(context, notice, pending, checkError, manual = false)
    }

    // A file from an earlier download that still exists on disk turns the primary button into an
    // install button, so a second download is not needed.
    pending.value?.let { update ->
        val readyApk = apkFile.value?.takeIf { it.exists() }
        // Back press can close the page only for optional updates when nothing is downloading.
        // Outside clicks never close it, so a stray tap cannot skip the update.
        val canDismiss = !update.forceUpdate && !downloading.value
        Dialog(
            onDismissRequest = {
                if (!update.forceUpdate && !downloading.value) {
                    // Dismissing records the version code through ignoreVersion before clearing
                    // pending, which ends the dialog on the next recomposition.
                    AppUpdateManager.ignoreVersion(context, update.versionCode)
                    pending.value = null
                }
            },
            properties = DialogProperties(
                dismissOnBackPress = canDismiss,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false,
            ),
        ) {
            ForceUpdatePage(
                update = update,
                localVersionName = AppUpdateManager.localVersionName(context),
                localVersionCode = AppUpdateManager.localVersionCode(context),
                downloading = downloading.value,
                progress = progress.value,
                error = checkError.value,
                apkReady = readyApk != null,
                onPrimary = {
                    if (!downloading.value) {
                        // While a download runs, the tap does nothing, which mirrors the disabled
                        // clickable in ForceUpdatePage.
                        if (readyApk != null) {
                            openInstaller(
                                activity = activity,
                                context = context,
                                launcher = { intent -> installPermissionLauncher.launch(intent) },
                                apkFile = apkFile,
                                error = checkError,
                                file = readyApk,
                            )
                        } else {
                            startDownload(
                                context = context,
                                scope = scope,
                                error = checkError,
                                downloading = downloading,
                                progress = progress,
                                apkFile = apkFile,
                                activity = activity,
                                launcher = { intent -> installPermissionLauncher.launch(intent) },
                                update = update,
                            )
                        }
                    }
                },
                onIgnore = if (!update.forceUpdate && !downloading.value) {
                    {
                        // The ignore button exists only for non-forced updates that are not
                        // downloading; otherwise onIgnore is null and ForceUpdatePage draws a
                        // spacer instead.
                        AppUpdateManager.ignoreVersion(context, update.versionCode)
                        pending.value = null
                    }
                } else {
                    null
                },
            )
        }
    }

    // The "checking" notice has no confirm button and ignores dismiss requests; it stays until
    // appUpdateCheck replaces or clears it.
    notice.value?.takeIf {
        it.isNotBlank() && pending.value == null
    }?.let { message ->
        AlertDialog(
            onDismissRequest = {
                if (message != "正在检查更新…") notice.value = null
            },
            title = { ComposableSingletonsAppUpdateHostKt.checkUpdateTitle(currentComposer, 0) },
            text = { Text(message, fontSize = 14.sp, color = TextMain, lineHeight = 20.sp) },
            confirmButton = {
                if (message != "正在检查更新…") {
                    GlassTextButton({ notice.value = null }) {
                        ComposableSingletonsAppUpdateHostKt.okLabel(this, currentComposer, 0)
                    }
                }
            },
        )
    }
}

/**
 * Silent checks (manual false) change state only when a newer installable version is found; every
 * failure or no-update result is reported only for manual checks.
 */
private suspend fun appUpdateCheck(
    context: Context,
    notice: MutableState<String?>,
    pending: MutableState<AppUpdateInfo?>,
    checkError: MutableState<String?>,
    manual: Boolean,
) {
    // The notice is set before the suspending fetch, so the non-dismissable "checking" dialog
    // covers the whole network round trip.
    if (manual) {
        notice.value = "正在检查更新…"
        Toast.makeText(context, "正在检查更新…", Toast.LENGTH_SHORT).show()
    }
    val local = AppUpdateManager.localVersionName(context)
    val localCode = AppUpdateManager.localVersionCode(context)
    val remote = AppUpdateManager.fetchRemote()
    if (remote == null) {
        if (manual) {
            notice.value = "检查失败，连不上更新服务器。请检查网络后重试。"
            Toast.makeText(context, notice.value, Toast.LENGTH_LONG).show()
        }
        return
    }
    // Compares version codes, not names. A local code of 41 and a remote code of 42 count as new
    // even when both names are equal.
    val hasNewVersion = remote.versionCode > localCode
    // Only a remote entry that has an APK and a non-blank URL can become pending; every other case
    // falls through to the explanatory messages.
    if (remote.hasApk && !remote.apkUrl.isNullOrBlank()) {
        if (hasNewVersion) {
            // When shouldPrompt declines, the function returns with no state changed. This also
            // leaves a manual "checking" notice in place.
            if (!AppUpdateManager.shouldPrompt(context, remote, manual)) return
            // Clearing the notice removes the "checking" dialog, and resetting checkError drops
            // any error left by an earlier attempt before the page opens.
            notice.value = null
            pending.value = remote
            checkError.value = null
        } else if (manual) {
            notice.value = "已是最新版本 $local"
            Toast.makeText(context, notice.value, Toast.LENGTH_SHORT).show()
        }
        return
    }
    // Reached only when there is no downloadable APK. The paused flag is checked first, so a
    // paused server reports "not yet open" even when its version is newer.
    if (manual) {
        notice.value =
            if (remote.paused) {
                "新版本暂未开放下载，请稍后再试。"
            } else if (hasNewVersion) {
                "服务器上已有 ${remote.versionName}，但还没有可下载的安装包。"
            } else {
                "当前已是 $local，服务器没有可下载的新安装包。"
            }
        Toast.makeText(context, notice.value, Toast.LENGTH_LONG).show()
    }
}

/**
 * Starts a background download and, on success, hands the file to openInstaller. A missing URL
 * sets an error and returns without touching the download state.
 */
private fun startDownload(
    context: Context,
    scope: CoroutineScope,
    error: MutableState<String?>,
    downloading: MutableState<Boolean>,
    progress: MutableState<Float>,
    apkFile: MutableState<File?>,
    activity: Activity?,
    launcher: (Intent) -> Unit,
    update: AppUpdateInfo,
) {
    val url = update.apkUrl ?: run {
        error.value = "没有下载地址"
        return
    }
    // Stops a second tap from starting a parallel download into the same states.
    if (downloading.value) return
    downloading.value = true
    progress.value = 0f
    error.value = null
    Toast.makeText(context, "开始下载，完成后将自动打开安装", Toast.LENGTH_SHORT).show()
    scope.launch {
        try {
            // The callback value is divided by 100, so 45 becomes 0.45 in the fractional progress
            // state.
            val file = AppUpdateManager.downloadApk(context, url, update.versionCode) { p ->
                progress.value = p / 100f
            }
            val apkVersion = AppUpdateManager.apkArchiveVersionCode(context, file)
            val currentVersion = AppUpdateManager.localVersionCode(context)
            // Rejects an archive that is not newer than the installed app. With an installed code
            // of 42, an archive reporting 42 or 17 is refused. A result of 0 or below skips this
            // check and the next one.
            if (apkVersion in 1..currentVersion) {
                downloading.value = false
                AppUpdateManager.clearDownloadNotification(context)
                error.value = "更新包版本不匹配，请稍后重新检查更新。"
                Toast.makeText(context, error.value, Toast.LENGTH_LONG).show()
                return@launch
            }
            // Rejects an archive that is newer but differs from the advertised version. An update
            // announced as 43 whose file reports 44 is refused.
            if (apkVersion > 0 && apkVersion != update.versionCode) {
                downloading.value = false
                AppUpdateManager.clearDownloadNotification(context)
                error.value = "更新包信息不一致，请稍后重新检查更新。"
                Toast.makeText(context, error.value, Toast.LENGTH_LONG).show()
                return@launch
            }
            // The file is stored before downloading is cleared, so a recomposition in between
            // already shows "install now" rather than offering to download again.
            apkFile.value = file
            downloading.value = false
            // 回到主线程提示并打开安装界面。
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "下载完成，正在打开安装", Toast.LENGTH_SHORT).show()
                // The installer is opened on the main thread because it may start an activity or
                // the permission launcher.
                openInstaller(activity, context, launcher, apkFile, error, file)
            }
        } catch (e: Exception) {
            // Any failure resets the download flag so the button works again, clears the download
            // notification and turns the exception into readable text.
            downloading.value = false
            AppUpdateManager.clearDownloadNotification(context)
            error.value = AppUpdateManager.friendlyDownloadError(e)
            Toast.makeText(context, error.value, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Opens the system installer for a downloaded file, first sending the user to the permission page
 * when installs from this app are not yet allowed.
 */
private fun openInstaller(
    activity: Activity?,
    context: Context,
    launcher: (Intent) -> Unit,
    apkFile: MutableState<File?>,
    error: MutableState<String?>,
    file: File,
) {
    // Without an Activity nothing happens, and the file is not stored either.
    val act = activity ?: return
    // Stored before the permission check so that the activity-result callback in AppUpdateHost can
    // find the file after the user returns from settings.
    apkFile.value = file
    if (!AppUpdateManager.canRequestInstall(context)) {
        // 打开系统权限页；用户返回后由启动器回调继续安装。
        Toast.makeText(context, "请允许安装未知应用，返回后将自动安装", Toast.LENGTH_LONG).show()
        // Returns here; the install continues in the launcher callback, not in this call.
        launcher(AppUpdateManager.installPermissionSettingsIntent(context))
        return
    }
    try {
        // Failures from the installer are caught and shown as the page's error text rather than
        // crashing the composition's click handler.
        AppUpdateManager.installApk(act, file)
    } catch (e: Throwable) {
        error.value = e.message ?: "无法打开安装界面"
        Toast.makeText(context, error.value, Toast.LENGTH_SHORT).show()
    }
}

/**
 * A stateless page: everything it shows comes from its parameters, and its only effects go through
 * onPrimary and onIgnore.
 */
@Composable
private fun ForceUpdatePage(
    update: AppUpdateInfo,
    localVersionName: String,
    localVersionCode: Int,
    downloading: Boolean,
    progress: Float,
    error: String?,
    apkReady: Boolean,
    onPrimary: () -> Unit,
    onIgnore: (() -> Unit)?,
) {
    // Splits the changelog into bullet lines and strips leading and trailing bullet characters and
    // spaces, so "  • Fix crash" becomes "Fix crash". Blank lines are dropped. The result is
    // remembered per changelog text.
    val notes: List<String> = remember(update.changelog) {
        update.changelog
            .lines()
            .map { it.trim().trim('•', '-', '*', '·', ' ').trim() }
            .filter { it.isNotEmpty() }
    }
    // Turns the fraction into a whole percent clamped to 0–100; a progress of 0.456 shows as 45.
    val percent = (progress * 100).toInt().coerceIn(0, 100)
    // Downloading wins over apkReady, so a running download always shows its percentage.
    val primaryLabel = if (downloading) "下载中 $percent%" else if (apkReady) "立即安装" else "立即更新"
    val localLabel = "$localVersionName ($localVersionCode)"
    val remoteLabel = "${update.versionName} (${update.versionCode})"

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Bg, Purple.copy(alpha = 0.18f), Bg))),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 28.dp, vertical = 20.dp),
        ) {
            Spacer(Modifier.height(28.dp))
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(CircleShape)
                    .background(Blue.copy(alpha = 0.16f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Outlined.SystemUpdate,
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                    tint = Blue,
                )
            }
            Spacer(Modifier.height(22.dp))
            Text(
                if (update.forceUpdate) "需要更新后才能继续使用" else "发现新版本",
                color = TextSub,
                fontSize = 14.sp,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                "升级到 ${update.versionName}",
                color = TextMain,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(18.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Panel)
                    .padding(horizontal = 18.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text("当前版本", color = TextSub, fontSize = 12.sp)
                    Spacer(Modifier.height(4.dp))
                    Text(localLabel, color = TextMain, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                }
                Text("→", color = Blue, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Column(horizontalAlignment = Alignment.End) {
                    Text("最新版本", color = TextSub, fontSize = 12.sp)
                    Spacer(Modifier.height(4.dp))
                    Text(
                        remoteLabel,
                        color = Blue,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            // 版本名相同但版本号更高：同名修复包。
            if (localVersionCode > 0 && localVersionCode < update.versionCode && localVersionName == update.versionName) {
                // Shown when the names match but the local code is lower. The check that the local
                // code is above 0 keeps an unknown local version (0) from triggering it.
                Spacer(Modifier.height(10.dp))
                Text(
                    "本次更新包含新的修复，请安装新版本以完成升级。",
                    color = Pink,
                    fontSize = 12.sp,
                    lineHeight = 17.sp,
                )
            }
            Spacer(Modifier.height(20.dp))
            Text("本次更新", color = TextMain, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(10.dp))
            // weight(1f) gives the changelog all remaining height and makes it scroll, which keeps
            // the primary button and the ignore row pinned at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Panel)
                    .verticalScroll(rememberScrollState())
                    .padding(18.dp),
            ) {
                if (notes.isEmpty()) {
                    Text(
                        "体验与稳定性改进。",
                        color = TextMain,
                        fontSize = 15.sp,
                        lineHeight = 22.sp,
                    )
                } else {
                    notes.forEachIndexed { index, line ->
                        if (index > 0) Spacer(Modifier.height(10.dp))
                        Row(verticalAlignment = Alignment.Top) {
                            Box(
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .size(6.dp)
                                    .clip(CircleShape)
                                    .background(Blue),
                            )
                            Spacer(Modifier.width(10.dp))
                            Text(line, color = TextMain, fontSize = 15.sp, lineHeight = 22.sp)
                        }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
            Text(
                if (downloading) "正在下载，断开后会自动续传" else "安装包较大，建议使用 Wi\u2011Fi。失败可点按钮重试。",
                color = Gray,
                fontSize = 12.sp,
            )
            if (!error.isNullOrBlank()) {
                Spacer(Modifier.height(8.dp))
                Text(error, color = Pink, fontSize = 13.sp, lineHeight = 18.sp)
            }
            Spacer(Modifier.height(16.dp))
            // The inner box draws the filled part of the button. While downloading, its width
            // follows progress with a floor of 0.06, so 0.02 still shows a sliver. Otherwise it
            // fills the full width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Blue.copy(alpha = 0.22f))
                    .clickable(enabled = !downloading, onClick = onPrimary),
                contentAlignment = Alignment.Center,
            ) {
                // 下载中按进度填充按钮底色。
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxHeight()
                        .fillMaxWidth(if (downloading) progress.coerceIn(0.06f, 1f) else 1f)
                        .background(Blue),
                )
                // Drawn after the fill box, so the label stays on top of the progress fill.
                Text(
                    primaryLabel,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            if (onIgnore != null) {
                GlassTextButton(onIgnore, Modifier.fillMaxWidth()) {
                    Text("忽略", color = TextSub)
                }
            } else {
                // Keeps some space below the button when the ignore action is absent.
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
