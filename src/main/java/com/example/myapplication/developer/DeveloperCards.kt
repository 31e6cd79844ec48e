package com.example.myapplication.developer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.api.ActivationCodeDto
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.blue
import com.example.myapplication.green
import com.example.myapplication.mall.WatchFaceCover
import com.example.myapplication.orange
import com.example.myapplication.panel
import com.example.myapplication.pink
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import kotlinx.coroutines.launch
import unnamed.asDecompiled
import unnamed.runComposable

/**
 * One of my listings: cover, name, kind and brand, review state, codes left. With a [token] it
 * offers edit, withdraw and activation codes; the review desk shows it without one.
 */
@Composable
fun ListingCard(
    l: DeveloperListing,
    token: String? = null,
    onRefresh: () -> Unit = {},
    onEdit: (DeveloperListing) -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val confirmWithdraw = remember { mutableStateOf(false) }
    val withdrawBusy = remember { mutableStateOf(false) }
    val showCodes = remember { mutableStateOf(false) }
    val genBusy = remember { mutableStateOf(false) }
    val previewCodes = remember { mutableStateOf<List<String>>(emptyList()) }
    var count by remember { mutableStateOf("") }
    var codes by remember { mutableStateOf<List<ActivationCodeDto>>(emptyList()) }

    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(panel).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            WatchFaceCover(l.coverUrls.firstOrNull(), modifier = Modifier.width(56.dp))
            Column(Modifier.weight(1f)) {
                Text(l.name, color = textMain, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text("${l.kind.label} · ${l.brand.label} · ${l.price}", color = textSub, fontSize = 12.sp)
            }
            val statusColor = when (l.status) {
                ReviewStatus.APPROVED -> green
                ReviewStatus.PENDING -> orange
                ReviewStatus.REJECTED -> pink
                ReviewStatus.DRAFT -> textSub
            }
            Text(l.status.label, color = statusColor, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
        if (l.status == ReviewStatus.REJECTED && l.rejectReason.isNotBlank()) {
            Text(l.rejectReason, color = pink, fontSize = 12.sp)
        }
        if (l.paid) Text("激活码 ${l.codeUnused} / ${l.codeTotal}", color = textSub, fontSize = 12.sp)
        if (token != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                SmallAction("编辑", blue) { onEdit(l) }
                if (l.status == ReviewStatus.PENDING || l.status == ReviewStatus.APPROVED) {
                    SmallAction("撤回", orange) { confirmWithdraw.value = true }
                }
                if (l.paid) SmallAction("激活码", green) { showCodes.value = true }
            }
        }
    }

    if (token == null) return
    if (confirmWithdraw.value) {
        AlertDialog(
            onDismissRequest = { confirmWithdraw.value = false },
            title = { Text("撤回「${l.name}」？") },
            confirmButton = {
                TextButton(enabled = !withdrawBusy.value, onClick = {
                    withdrawBusy.value = true
                    scope.launch { withdrawListing(token, l.id.toInt(), context, onRefresh, confirmWithdraw, withdrawBusy) }
                }) { DeveloperScreenSingletons.withdrawConfirmLabel(this, currentComposer, 0) }
            },
            dismissButton = {
                TextButton({ confirmWithdraw.value = false }) { DeveloperScreenSingletons.withdrawCancelLabel(this, currentComposer, 0) }
            },
        )
    }
    // The codes of this listing, read again after each batch.
    LaunchedEffect(showCodes.value, previewCodes.value) {
        if (showCodes.value) {
            codes = runCatching { RetrofitClient.apiService.getListingCodes("Bearer $token", l.id.toInt()).body()?.data?.codes }
                .getOrNull().orEmpty()
        }
    }
    if (previewCodes.value.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { previewCodes.value = emptyList() },
            title = { DeveloperScreenSingletons.newCodesTitle(currentComposer, 0) },
            text = { Text(previewCodes.value.joinToString("\n"), color = textMain) },
            confirmButton = {
                TextButton({ previewCodes.value = emptyList() }) { DeveloperScreenSingletons.newCodesOkLabel(this, currentComposer, 0) }
            },
        )
    } else if (showCodes.value) {
        AlertDialog(
            onDismissRequest = { showCodes.value = false },
            title = { DeveloperScreenSingletons.generateTitle(currentComposer, 0) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    OutlinedTextField(
                        count, { count = it.filter(Char::isDigit) }, singleLine = true,
                        label = { DeveloperScreenSingletons.countHint(currentComposer, 0) },
                    )
                    for (c in codes) {
                        Text("${c.code} · ${if (c.status == "UNUSED") "未使用" else "已使用"}", color = textSub, fontSize = 13.sp)
                    }
                }
            },
            confirmButton = {
                TextButton(enabled = !genBusy.value, onClick = {
                    genBusy.value = true
                    scope.launch {
                        generateAndCopyListingCodes(token, l.id.toInt(), count.toIntOrNull() ?: 0, context, onRefresh, previewCodes, genBusy)
                    }
                }) { DeveloperScreenSingletons.generateLabel(this, currentComposer, 0) }
            },
            dismissButton = {
                TextButton({ showCodes.value = false }) { DeveloperScreenSingletons.generateCancelLabel(this, currentComposer, 0) }
            },
        )
    }
}

/** ListingCard as decompiled callers call it: defaults mask bits 1–3 for token, onRefresh, onEdit. */
@JvmName("ListingCardDecompiled")
fun ListingCard(
    l: DeveloperListing, token: String?, onRefresh: (() -> Unit)?, onEdit: ((DeveloperListing) -> Unit)?,
    composer: Composer, changed: Int, default: Int,
) = composer.runComposable {
    ListingCard(
        l,
        if (default and 2 != 0) null else token,
        if (default and 4 != 0 || onRefresh == null) ({}) else onRefresh,
        if (default and 8 != 0 || onEdit == null) ({}) else onEdit,
    )
}

/** A swipe to the start asks whether to delete the listing; a cancelled swipe springs back. */
@Composable
fun SwipeDeleteListing(l: DeveloperListing, token: String, onRefresh: () -> Unit, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val confirm = remember { mutableStateOf(false) }
    val state = rememberSwipeToDismissBoxState()
    LaunchedEffect(confirm.value) {
        if (!confirm.value) state.reset()
    }
    SwipeToDismissBox(
        state,
        backgroundContent = { DeveloperScreenSingletons.swipeDeleteBackground(this, currentComposer, 0) },
        enableDismissFromStartToEnd = false,
        onDismiss = { confirm.value = true },
    ) { content() }
    if (confirm.value) {
        AlertDialog(
            onDismissRequest = { confirm.value = false },
            title = { DeveloperScreenSingletons.deleteTitle(currentComposer, 0) },
            text = { DeveloperScreenSingletons.deleteMessage(currentComposer, 0) },
            confirmButton = {
                TextButton({ scope.launch { deleteListingRequest(token, l.id.toInt(), onRefresh, context, confirm) } }) {
                    DeveloperScreenSingletons.deleteConfirmLabel(this, currentComposer, 0)
                }
            },
            dismissButton = {
                TextButton({ confirm.value = false }) { DeveloperScreenSingletons.deleteCancelLabel(this, currentComposer, 0) }
            },
        )
    }
}

@JvmName("SwipeDeleteListingDecompiled")
fun SwipeDeleteListing(
    l: DeveloperListing, token: String, onRefresh: () -> Unit, content: (Composer, Int) -> Unit, composer: Composer, changed: Int,
) = composer.runComposable { SwipeDeleteListing(l, token, onRefresh, content.asDecompiled()) }

@Composable
fun HeroCard(kicker: String, title: String, body: String) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(panel).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(kicker, color = blue, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        Text(title, color = textMain, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(body, color = textSub, fontSize = 13.sp, lineHeight = 20.sp)
    }
}

@JvmName("HeroCardDecompiled")
fun HeroCard(kicker: String, title: String, body: String, composer: Composer, changed: Int) =
    composer.runComposable { HeroCard(kicker, title, body) }

@Composable
fun StatusBanner(color: Color, icon: ImageVector, title: String, body: String) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(color.copy(alpha = 0.12f)).padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Icon(icon, null, Modifier.size(22.dp), tint = color)
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = color, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(body, color = textSub, fontSize = 13.sp)
        }
    }
}

@JvmName("StatusBannerDecompiled")
fun StatusBanner(color: Color, icon: ImageVector, title: String, body: String, composer: Composer, changed: Int) =
    composer.runComposable { StatusBanner(color, icon, title, body) }

@Composable
fun SectionLabel(text: String) {
    Text(text, Modifier.padding(top = 8.dp), color = textSub, fontSize = 13.sp, fontWeight = FontWeight.Medium)
}

@JvmName("SectionLabelDecompiled")
fun SectionLabel(text: String, composer: Composer, changed: Int) = composer.runComposable { SectionLabel(text) }

@Composable
fun EmptyHint(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(vertical = 24.dp), color = textSub, fontSize = 14.sp)
}

@JvmName("EmptyHintDecompiled")
fun EmptyHint(text: String, composer: Composer, changed: Int) = composer.runComposable { EmptyHint(text) }

@Composable
fun SmallAction(label: String, color: Color, onClick: () -> Unit) {
    Text(
        label,
        Modifier.clip(RoundedCornerShape(10.dp)).background(color.copy(alpha = 0.12f)).clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = color, fontSize = 13.sp, fontWeight = FontWeight.Medium,
    )
}

@JvmName("SmallActionDecompiled")
fun SmallAction(label: String, color: Color, onClick: () -> Unit, composer: Composer, changed: Int) =
    composer.runComposable { SmallAction(label, color, onClick) }
