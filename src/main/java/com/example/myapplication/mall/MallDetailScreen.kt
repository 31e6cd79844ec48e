package com.example.myapplication.mall

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.Blue
import com.example.myapplication.LocalZzController
import com.example.myapplication.MallOpenOrigin
import com.example.myapplication.Panel
import com.example.myapplication.Pink
import com.example.myapplication.SettingsKeys
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub
import com.example.myapplication.api.CommentItem
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SiteStatus
import com.example.myapplication.api.UserInfo
import com.example.myapplication.api.downloadListingFile
import com.example.myapplication.toast
import com.example.myapplication.ui.GlassButton
import com.example.myapplication.ui.GlassIconButton
import com.example.myapplication.ui.GlassOutlinedButton
import com.example.myapplication.ui.RemoteImage
import com.example.myapplication.ui.vtoolPageBackground
import com.example.myapplication.zz.InstallHistoryStore
import com.example.myapplication.zz.samsung.SamsungAdbClient
import com.example.myapplication.zz.samsung.installApkWithProgress
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// The detail screen's state, read and written by its actions in this package.
internal fun getItem(item: MutableState<MallListingDto?>): MallListingDto? = item.value
internal fun setItem(item: MutableState<MallListingDto?>, value: MallListingDto?) { item.value = value }
internal fun getComments(comments: MutableState<List<CommentItem>>): List<CommentItem> = comments.value
internal fun setComments(comments: MutableState<List<CommentItem>>, value: List<CommentItem>) { comments.value = value }
internal fun getReplyTo(replyTo: MutableState<CommentItem?>): CommentItem? = replyTo.value
internal fun setReplyTo(replyTo: MutableState<CommentItem?>, value: CommentItem?) { replyTo.value = value }
internal fun setLikeBusy(likeBusy: MutableState<Boolean>, value: Boolean) { likeBusy.value = value }
internal fun setSamsungLabel(samsungLabel: MutableState<String>, value: String) { samsungLabel.value = value }
internal fun getSamsungDone(samsungDone: MutableState<Boolean>): Boolean = samsungDone.value
internal fun setSamsungProgress(samsungProgress: MutableFloatState, value: Float) { samsungProgress.floatValue = value }
internal fun getCommentsOffset(commentsOffset: MutableIntState): Int = commentsOffset.intValue

/**
 * A listing: covers, details, compatibility, author, like, comments, activation code, and install to
 * the connected watch. [focusCommentId] or [scrollToComments] opens it at the comments, the focused
 * comment marked. [origin] is the card the page was opened from, when the caller knows it.
 */
@Composable
fun MallDetailScreen(
    token: String,
    currentUser: UserInfo?,
    listingId: Int,
    focusCommentId: Int? = null,
    scrollToComments: Boolean = false,
    origin: MallOpenOrigin? = null,
    onBack: () -> Unit,
    onAuthorClick: (Int) -> Unit,
) {
    val context = LocalContext.current
    val zz = LocalZzController.current
    val scope = rememberCoroutineScope()
    val say = toast()
    val prefs = remember { context.getSharedPreferences(SettingsKeys.PREFS, Context.MODE_PRIVATE) }

    val item = remember { mutableStateOf<MallListingDto?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    val comments = remember { mutableStateOf<List<CommentItem>>(emptyList()) }
    val replyTo = remember { mutableStateOf<CommentItem?>(null) }
    val commentDraft = remember { mutableStateOf("") }
    val commentBusy = remember { mutableStateOf(false) }
    val likeBusy = remember { mutableStateOf(false) }
    val followingAuthor = remember { mutableStateOf(false) }
    val followBusy = remember { mutableStateOf(false) }
    val redeemCode = remember { mutableStateOf("") }
    val redeemBusy = remember { mutableStateOf(false) }
    var showNotice by remember { mutableStateOf(false) }

    // Install progress: the raw download/install figures feed smoothSamsungProgress, which eases the bar.
    var samsungBusy by remember { mutableStateOf(false) }
    val samsungLabel = remember { mutableStateOf("") }
    val samsungDone = remember { mutableStateOf(false) }
    val samsungProgress = remember { mutableFloatStateOf(0f) }
    val samsungRaw = remember { Ref.FloatRef() }
    val inDownload = remember { Ref.BooleanRef() }
    val downloadFrac = remember { Ref.FloatRef() }
    val installT0 = remember { Ref.LongRef() }

    val scroll = rememberScrollState()
    val commentsOffset = remember { mutableIntStateOf(0) }
    val redeemOffset = remember { mutableIntStateOf(0) }

    LaunchedEffect(listingId, token) {
        error = null
        try {
            val r = RetrofitClient.apiService.getMallListing(listingId, if (token.isBlank()) null else "Bearer $token")
            val d = r.body()?.data
            if (r.isSuccessful && r.body()?.code == 200 && d != null) {
                item.value = d
                followingAuthor.value = d.followingAuthor
            } else {
                error = RetrofitClient.apiMessage(r, "资源不存在或已下架")
            }
        } catch (e: Exception) {
            error = RetrofitClient.userMessage(e)
        }
        try {
            val r = RetrofitClient.apiService.getMallComments(listingId)
            if (r.isSuccessful && r.body()?.code == 200) comments.value = r.body()?.data ?: emptyList()
        } catch (_: Exception) {
        }
        if (item.value != null && (scrollToComments || focusCommentId != null)) {
            snapshotFlow { getCommentsOffset(commentsOffset) }.first { it > 0 }
            scrollToCommentsAction(scroll, commentsOffset)
        }
    }

    fun install(data: MallListingDto) {
        samsungBusy = true
        samsungDone.value = false
        samsungProgress.floatValue = 0f
        samsungRaw.element = 0f
        inDownload.element = true
        downloadFrac.element = 0f
        installT0.element = 0L
        setSamsungLabel(samsungLabel, "正在连接手表…")
        scope.launch {
            val smooth = launch { smoothSamsungProgress(samsungRaw, inDownload, downloadFrac, installT0, samsungDone, samsungProgress) }
            val client = SamsungAdbClient.get(context)
            var file: File? = null
            var watchName = ""
            // Recorded as the watch tab records its installs: kind by file name and listing kind, the watch brand.
            fun record(f: File, ok: Boolean, detail: String) =
                zz.rememberInstall(f, InstallHistoryStore.kindOf(f.name, if (data.kind == "APP") "应用" else "表盘"), "samsung", watchName, ok, detail)
            try {
                watchName = client.ensureConnected().model
                val f = downloadListingFile(context, data.id, data.fileName ?: "${data.name}.apk", token) { soFar, total ->
                    samsungDownloadProgressAction(downloadFrac, samsungLabel, soFar, total)
                }
                file = f
                inDownload.element = false
                client.installApkWithProgress(0.06f, { frac, label ->
                    samsungRaw.element = frac
                    setSamsungLabel(samsungLabel, label)
                }, f)
                samsungRaw.element = 1f
                samsungDone.value = true
                setSamsungLabel(samsungLabel, "安装完成")
                record(f, true, "安装完成")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                smooth.cancel()
                // Download errors are already worded for the user; watch errors are translated.
                val msg = if (file == null) e.message ?: "下载失败，请稍后重试" else SamsungAdbClient.friendlyError(e)
                file?.let { record(it, false, msg) }
                setSamsungLabel(samsungLabel, msg)
                say(msg)
            } finally {
                samsungBusy = false
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .vtoolPageBackground()
            .statusBarsPadding(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GlassIconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = item.value?.name ?: "资源详情",
                color = TextMain,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        val data = item.value
        if (data == null) {
            Text(error ?: "加载中…", color = TextSub, fontSize = 14.sp, modifier = Modifier.padding(24.dp))
            return@Column
        }
        val locked = data.paid && !data.owned
        val own = currentUser != null && currentUser.id == data.developerId

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scroll)
                .padding(start = 16.dp, end = 16.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            val covers = data.resolvedCoverUrls.ifEmpty { listOf(null) }
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                covers.forEach { url ->
                    WatchFaceCover(
                        url,
                        DeviceModels.coverIsRound(data.isSamsung, data.compatibleModelIds),
                        Modifier.width(if (covers.size > 1) 220.dp else 260.dp),
                    )
                }
            }

            Text(data.name, color = TextMain, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(
                listOf(if (data.kind == "APP") "应用" else "表盘", data.price, "${data.downloads} 次下载")
                    .filter { it.isNotBlank() }
                    .joinToString(" · "),
                color = TextSub,
                fontSize = 13.sp,
            )

            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                GlassOutlinedButton(onClick = {
                    if (!likeBusy.value) {
                        likeBusy.value = true
                        scope.launch { toggleMallLikeAction(token, data, context, item, likeBusy) }
                    }
                }) {
                    Text(if (data.liked) "已赞 ${data.likes}" else "点赞 ${data.likes}", color = if (data.liked) Pink else Blue)
                }
                GlassOutlinedButton(onClick = { scope.launch { scrollToCommentsAction(scroll, commentsOffset) } }) {
                    Text("评论 ${data.commentCount}", color = Blue)
                }
            }

            // Author
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Panel)
                    .clickable { onAuthorClick(data.developerId) }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val name = data.studioName.ifBlank { data.developerName }
                Box(
                    modifier = Modifier.size(36.dp).clip(CircleShape).background(Blue.copy(alpha = 0.14f)),
                    contentAlignment = Alignment.Center,
                ) {
                    val av = data.developerAvatar
                    if (!av.isNullOrBlank()) {
                        RemoteImage(url = av, modifier = Modifier.fillMaxSize())
                    } else {
                        Text(name.take(1).ifBlank { "?" }.uppercase(), color = Blue, fontWeight = FontWeight.Bold)
                    }
                }
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(name, color = TextMain, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    Text("作者", color = TextSub, fontSize = 12.sp)
                }
                if (!own) {
                    TextButton(onClick = {
                        if (!followBusy.value) {
                            followBusy.value = true
                            scope.launch { mallFollowAuthor(token, data, context, followingAuthor, followBusy) }
                        }
                    }) {
                        Text(if (followingAuthor.value) "已关注" else "关注", color = Blue)
                    }
                }
            }

            if (data.desc.isNotBlank()) Text(data.desc, color = TextMain, fontSize = 14.sp, lineHeight = 20.sp)

            val tags = data.tags.orEmpty()
            if (tags.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    tags.forEach { id ->
                        val tint = ListingTags.all.firstOrNull { it.id == id }?.tint ?: Blue
                        Text(
                            ListingTags.labelOf(id),
                            color = tint,
                            fontSize = 12.sp,
                            modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(tint.copy(alpha = 0.14f))
                                .padding(horizontal = 10.dp, vertical = 4.dp),
                        )
                    }
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Panel).padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text("适配型号：${data.compatibleModelsText.ifBlank { DeviceModels.labels(data.compatibleModelIds) }}", color = TextMain, fontSize = 13.sp)
                val wear = data.wearOs.orEmpty().map { WearOsVersion.fromId(it)?.label ?: it }
                if (wear.isNotEmpty()) Text("系统：${wear.joinToString("、")}", color = TextMain, fontSize = 13.sp)
                data.fileName?.let {
                    Text("文件：$it · ${"%.1f".format(data.fileSize / 1048576f)} MB", color = TextSub, fontSize = 12.sp)
                }
            }

            if (locked) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { redeemOffset.intValue = it.positionInParent().y.toInt() }
                        .clip(RoundedCornerShape(16.dp))
                        .background(Panel)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text("付费资源 ${data.price}，兑换激活码后可安装", color = TextMain, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    OutlinedTextField(
                        value = redeemCode.value,
                        onValueChange = { redeemCode.value = it },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("激活码") },
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        GlassButton(
                            onClick = {
                                if (redeemCode.value.isBlank()) {
                                    say("请输入激活码")
                                } else if (!redeemBusy.value) {
                                    redeemBusy.value = true
                                    scope.launch { mallRedeemCode(token, data, context, redeemCode, item, redeemBusy) }
                                }
                            },
                            enabled = !redeemBusy.value,
                        ) { Text("兑换") }
                        if (data.paymentUrl.isNotBlank()) {
                            TextButton(onClick = {
                                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.paymentUrl))) }
                            }) { Text("获取激活码", color = Blue) }
                        }
                    }
                }
            }

            if (SiteStatus.maintenance) Text(SiteStatus.message, color = Pink, fontSize = 13.sp)
            if (samsungBusy || samsungDone.value) {
                LinearProgressIndicator(progress = { samsungProgress.floatValue }, modifier = Modifier.fillMaxWidth())
            }
            if (samsungLabel.value.isNotBlank() && !samsungBusy) Text(samsungLabel.value, color = TextSub, fontSize = 12.sp)
            GlassButton(
                onClick = {
                    when {
                        samsungBusy -> Unit
                        locked -> scope.launch { mallScrollToRedeem(scroll, redeemOffset) }
                        // No download while the site is in maintenance.
                        SiteStatus.maintenance -> say(SiteStatus.message)
                        !prefs.getBoolean(SettingsKeys.RESOURCE_NOTICE, false) -> showNotice = true
                        else -> install(data)
                    }
                },
                modifier = Modifier.fillMaxWidth().height(48.dp),
            ) {
                Text(
                    when {
                        samsungBusy -> samsungLabel.value
                        locked -> "兑换后安装"
                        else -> "安装到手表"
                    }
                )
            }

            // Comments
            Column(
                modifier = Modifier.fillMaxWidth().onGloballyPositioned { commentsOffset.intValue = it.positionInParent().y.toInt() },
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text("评论 ${data.commentCount}", color = TextMain, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                val target = replyTo.value
                OutlinedTextField(
                    value = commentDraft.value,
                    onValueChange = { commentDraft.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(if (target != null) "回复 @${target.user.username}" else "写评论…") },
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    GlassButton(
                        onClick = {
                            val text = commentDraft.value.trim()
                            if (text.isNotEmpty() && !commentBusy.value) {
                                commentBusy.value = true
                                scope.launch {
                                    mallCreateComment(token, data, text, context, replyTo, comments, item, commentDraft, commentBusy)
                                }
                            }
                        },
                        enabled = !commentBusy.value,
                    ) { Text("发送") }
                    if (target != null) TextButton(onClick = { setReplyTo(replyTo, null) }) { Text("取消回复", color = TextSub) }
                }
                if (comments.value.isEmpty()) Text("还没有评论", color = TextSub, fontSize = 13.sp)
                comments.value.forEach { c ->
                    val parent = c.parentId?.let { p -> comments.value.firstOrNull { it.id == p } }
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(if (c.id == focusCommentId) Blue.copy(alpha = 0.12f) else Panel)
                            .padding(start = if (c.parentId != null) 24.dp else 12.dp, end = 12.dp, top = 10.dp, bottom = 4.dp),
                    ) {
                        Text(c.user.username, color = TextSub, fontSize = 12.sp)
                        Text(
                            if (parent != null) "回复 @${parent.user.username}：${c.content}" else c.content,
                            color = TextMain,
                            fontSize = 14.sp,
                        )
                        Row {
                            TextButton(onClick = { setReplyTo(replyTo, c) }) { Text("回复", color = Blue, fontSize = 12.sp) }
                            if (currentUser != null && c.user.id == currentUser.id) {
                                TextButton(onClick = {
                                    scope.launch { deleteCommentAction(token, data.id, c, context, comments, item, replyTo) }
                                }) { Text("删除", color = Pink, fontSize = 12.sp) }
                            }
                        }
                    }
                }
            }
        }
    }

    if (showNotice) {
        AlertDialog(
            onDismissRequest = { showNotice = false },
            title = { Text(ResourceNotice.TITLE) },
            text = { Text(ResourceNotice.BODY, modifier = Modifier.verticalScroll(rememberScrollState())) },
            confirmButton = {
                TextButton(onClick = {
                    prefs.edit().putBoolean(SettingsKeys.RESOURCE_NOTICE, true).apply()
                    showNotice = false
                    item.value?.let { install(it) }
                }) { Text("同意并继续", color = Blue) }
            },
            dismissButton = { TextButton(onClick = { showNotice = false }) { Text("取消", color = TextSub) } },
            containerColor = Panel,
        )
    }
}
