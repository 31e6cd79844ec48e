/*
 * Shows the daily check-in, point tasks, rewards, badges and the points ledger from one
 * CheckInUiState held in a remembered state. The state starts from the local store, and an effect
 * keyed on the token runs loadSummary, which replaces it only when the server returns a usable
 * summary. Every section reads one snapshot of that state. Taps launch suspend actions in the
 * screen's scope with the same state holders, so whatever they write redraws the screen. Two
 * dialogs sit above the column: redeemTarget drives the redeem or equip dialog, and rewardVisible
 * drives the check-in result dialog.
 */
package com.example.myapplication.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.Bg
import com.example.myapplication.api.PointsSummaryDto
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.blue
import com.example.myapplication.cardWhite
import com.example.myapplication.gray
import com.example.myapplication.green
import com.example.myapplication.orange
import com.example.myapplication.panel
import com.example.myapplication.pink
import com.example.myapplication.purple
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import com.example.myapplication.toast
import com.example.myapplication.ui.GlassButton
import com.example.myapplication.ui.GlassTextButton
import kotlinx.coroutines.launch
import unnamed.InviteTaskIcon
import unnamed.MallTaskIcon
import unnamed.WatchTaskIcon
import unnamed.asDecompiled
import kotlin.coroutines.cancellation.CancellationException

/**
 * Daily check-in, point tasks, rewards, badges and the points ledger, from the server's summary;
 * when the summary cannot be had, the local store's data stays shown.
 */
@Composable
fun CheckInScreen(token: String, onBack: () -> Unit) {
    val context = LocalContext.current
    // Every server call on this screen gets this same bearer header string, built once per
    // composition from the token.
    val auth = "Bearer $token"
    val toast = toast()
    val scope = rememberCoroutineScope()
    // The first frame uses what the local store saved, so data remains if the summary fails;
    // loadSummary overwrites it only on success.
    val state = remember { mutableStateOf(CheckInMockStore.loadState(context)) }
    // Starts true, so the list stays hidden behind the loading text until the first load ends,
    // whether it succeeds or fails.
    val loading = remember { mutableStateOf(true) }
    // Points shown in the success dialog; it stays 0 until a check-in writes it.
    val rewardPopup = remember { mutableIntStateOf(0) }
    val rewardVisible = remember { mutableStateOf(false) }
    // A non-null value opens the redeem or equip dialog for that reward; dismiss or cancel sets it
    // back to null.
    val redeemTarget = remember { mutableStateOf<PointRewardItem?>(null) }
    val singletons = ComposableSingletonsCheckInScreenKt
    // Keyed on the token, so a new token reloads the summary but an ordinary recomposition does
    // not.
    LaunchedEffect(token) { loadSummary(auth, toast, state, loading) }
    // Read once per composition; every section below works from this one snapshot.
    val ui = checkInState(state)

    Column(Modifier.fillMaxSize().background(Bg).statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { singletons.backIcon(currentComposer, 0) }
            Text("签到", color = textMain, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        }
        if (loading.value) {
            Text("加载中…", Modifier.padding(20.dp), color = textSub)
        } else LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(panel).padding(18.dp)) {
                    Text("${ui.points} 积分", color = textMain, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                    Text("连续签到 ${ui.streak} 天", color = textSub, fontSize = 14.sp)
                    Text("本月已签 ${ui.monthCheckIns} 天", color = textSub, fontSize = 14.sp)
                    Row(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
                        // Each cell gets weight 1f, so n week entries split the row width into n
                        // equal parts.
                        ui.weekDays.forEach { day ->
                            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    if (day.isToday) "今天" else day.label,
                                    color = if (day.isToday) blue else textSub,
                                    fontSize = 12.sp,
                                    fontWeight = if (day.isToday) FontWeight.Bold else FontWeight.Normal,
                                )
                                // A checked day shows the checked label in green; an unchecked one
                                // shows its reward, e.g. a reward of 5 reads "+5".
                                Text(if (day.checked) "已签" else "+${day.reward}", color = if (day.checked) green else textMain, fontSize = 13.sp)
                            }
                        }
                    }
                    // ui.checkedToday only changes this button's colour and label; the tap
                    // launches checkInToday in either case.
                    GlassButton(
                        onClick = { scope.launch { checkInToday(auth, toast, rewardPopup, rewardVisible, state, loading) } },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = if (ui.checkedToday) gray else blue),
                    ) { Text(if (ui.checkedToday) "今日已签到" else "立即签到", color = cardWhite) }
                }
            }
            item { CheckInSection("积分任务") }
            items(ui.tasks) { task ->
                Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(panel).padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(task.icon, null, Modifier.size(28.dp), tint = task.tint)
                    Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                        Text(task.title, color = textMain, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                        // For example, progress 1, goal 3 and reward 10 read as "subtitle · +10 积分
                        // · 1/3".
                        Text("${task.subtitle} · +${task.reward} 积分 · ${task.progress}/${task.goal}", color = textSub, fontSize = 12.sp)
                    }
                    // Every task row launches watchTask, whatever the task's id or done flag; done
                    // only changes the label and colour.
                    GlassTextButton(onClick = { scope.launch { watchTask(auth, toast, state) } }) {
                        Text(if (task.done) "已完成" else "去完成", color = if (task.done) gray else blue)
                    }
                }
            }
            item { CheckInSection("兑换奖励") }
            // Rows are keyed by reward id, so a row keeps its place when the list changes. Ids
            // must be unique within rewards, because a lazy list rejects duplicate keys.
            @Suppress("UNCHECKED_CAST")
            items(
                ui.rewards.size,
                CheckInItemsKeyLambda({ (it as PointRewardItem).id }, ui.rewards) as (Int) -> Any,
                CheckInItemsContentTypeLambda(RewardItemKeyNull as (Any?) -> Any?, ui.rewards),
            ) { i -> CheckInItemsItemContent(ui.rewards, state, redeemTarget)(this, i, currentComposer, 0) }
            item {
                CheckInSection("徽章")
                @Suppress("UNCHECKED_CAST")
                LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Badges are keyed by id in the same way, so badge ids must also be unique.
                    items(
                        ui.badges.size,
                        BadgeItemKey({ it.id }, ui.badges) as (Int) -> Any,
                        BadgeItemContentType(BadgeItemTypeNull, ui.badges),
                    ) { i -> BadgeItemContent(ui.badges)(this, i, currentComposer, 0) }
                }
            }
            item { CheckInSection("积分明细") }
            // Ledger rows are keyed by entry id, which must be unique within the ledger.
            items(ui.ledger, { it.id }) { entry ->
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(entry.title, color = textMain, fontSize = 14.sp)
                        Text("${entry.date} · 余额 ${entry.balance}", color = textSub, fontSize = 12.sp)
                    }
                    // A delta of 0 counts as a gain and reads "+0" in green. A negative delta such
                    // as -20 already carries its sign, so it prints as "-20" in pink.
                    Text(if (entry.delta >= 0) "+${entry.delta}" else "${entry.delta}", color = if (entry.delta >= 0) green else pink, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }

    // An owned reward offers equipping and names no cost; an unowned one shows its cost in points.
    redeemTarget.value?.let { item ->
        AlertDialog(
            onDismissRequest = { redeemTarget.value = null },
            title = { Text(if (item.owned) "装备「${item.title}」" else "兑换「${item.title}」") },
            text = { Text(if (item.owned) "装备后显示在个人主页" else "消耗 ${item.cost} 积分") },
            confirmButton = {
                GlassTextButton(onClick = { scope.launch { redeemReward(item, auth, toast, state, redeemTarget) } }) { Text("确定", color = blue) }
            },
            dismissButton = {
                GlassTextButton(onClick = { redeemTarget.value = null }) { singletons.redeemCancelLabel(this, currentComposer, 0) }
            },
        )
    }
    // Shows the points held in rewardPopup; only the dialog's buttons or a dismiss hide it again.
    if (rewardVisible.value) {
        AlertDialog(
            onDismissRequest = { rewardVisible.value = false },
            title = { Text("签到成功") },
            text = { Text("获得 ${rewardPopup.intValue} 积分") },
            confirmButton = { GlassTextButton(onClick = { rewardVisible.value = false }) { Text("好的", color = blue) } },
        )
    }
}

@Composable
private fun CheckInSection(title: String) {
    Text(title, Modifier.padding(top = 8.dp, bottom = 2.dp), color = textMain, fontSize = 17.sp, fontWeight = FontWeight.Bold)
}

internal fun checkInState(state: MutableState<CheckInUiState>): CheckInUiState = state.value

/**
 * Reports failures through onMessage and leaves the shown state untouched on any failure.
 */
internal suspend fun loadSummary(
    auth: String,
    onMessage: (String) -> Unit,
    stateDelegate: MutableState<CheckInUiState>,
    loadingDelegate: MutableState<Boolean>,
) {
    // Set true at the start so that a reload also hides the list until the call ends.
    loadingDelegate.value = true
    try {
        val response = RetrofitClient.apiService.getPointsSummary(auth)
        val body = response.body()
        val data = body?.data
        // All three must hold: an HTTP success, body code 200 and non-null data. Otherwise the
        // current state stays as it is.
        if (response.isSuccessful && body?.code == 200 && data != null) {
            stateDelegate.value = data.toUiState()
        } else {
            // The server's own message wins; apiMessage is used only when the body has no message,
            // with "加载失败" as its fallback.
            onMessage(body?.message ?: RetrofitClient.apiMessage(response, "加载失败"))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onMessage("网络连接失败")
    } finally {
        // Runs on every path, including cancellation, so the loading flag never stays stuck at
        // true.
        loadingDelegate.value = false
    }
}

/**
 * Converts the server summary field by field. Only tasks and rewards gain something the server
 * does not send: an icon and a tint.
 */
internal fun PointsSummaryDto.toUiState(): CheckInUiState = CheckInUiState(
    points = points,
    streak = streak,
    checkedToday = checkedToday,
    monthCheckIns = monthCheckIns,
    weekDays = weekDays.map { WeekDayCell(it.label, it.reward, it.dateKey, it.checked, it.isToday) },
    tasks = tasks.map {
        // "mall" maps to the mall icon in blue and "invite" to the invite icon in orange. Any
        // other id, including unknown ones, gets the watch icon in purple.
        val (icon, tint) = when (it.id) {
            "mall" -> MallTaskIcon.get() to blue
            "invite" -> InviteTaskIcon.get() to orange
            else -> WatchTaskIcon.get() to purple
        }
        PointTaskItem(it.id, it.title, it.subtitle, it.reward, it.progress, it.goal, icon, tint, it.done)
    },
    rewards = rewards.map {
        // A reward of kind "frame" is tinted blue; every other kind, including "title" and an
        // empty kind, is tinted purple.
        PointRewardItem(it.id, it.title, it.subtitle, it.cost, if (it.kind == "frame") blue else purple, it.kind, it.owned, it.equipped)
    },
    badges = badges.map { PointBadgeItem(it.id, it.title, it.desc, it.icon, it.unlocked) },
    ledger = ledger.map { PointLedgerEntry(it.id, it.title, it.delta, it.balance, it.date) },
)

/** A reward row as the list's item content calls it, with an explicit composer. */
fun RewardCard(item: PointRewardItem, enabled: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
    // A disabled card turns off its click and is drawn at 0.45 alpha.
    val card: @Composable () -> Unit = {
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(panel)
                .clickable(enabled = enabled, onClick = onClick).alpha(if (enabled) 1f else 0.45f).padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(12.dp).clip(CircleShape).background(item.tint))
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(item.title, color = textMain, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                Text(item.subtitle, color = textSub, fontSize = 12.sp)
            }
            // Equipped takes precedence over owned, and owned over cost; an item that is both
            // owned and equipped shows "已装备".
            Text(
                when {
                    item.equipped -> "已装备"
                    item.owned -> "装备"
                    else -> "${item.cost} 积分"
                },
                color = if (item.equipped) green else blue,
                fontSize = 14.sp,
            )
        }
    }
    // The lambda runs with the composer handed in, so the card becomes part of the caller's
    // composition.
    card.asDecompiled<(Composer, Int) -> Unit>()(composer, 0)
}

/** A badge as the badge row's item content calls it; a locked badge shows a lock for its icon. */
fun BadgeChip(item: PointBadgeItem, composer: Composer, changed: Int) {
    val chip: @Composable () -> Unit = {
        Column(
            Modifier.width(84.dp).clip(RoundedCornerShape(16.dp)).background(panel).padding(10.dp)
                .alpha(if (item.unlocked) 1f else 0.45f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A locked badge shows a lock in place of its icon, and the whole chip is drawn at
            // 0.45 alpha.
            Text(if (item.unlocked) item.icon else "🔒", fontSize = 24.sp)
            Text(item.title, color = textMain, fontSize = 12.sp)
        }
    }
    // Runs the chip with the caller's composer, just as RewardCard does.
    chip.asDecompiled<(Composer, Int) -> Unit>()(composer, 0)
}
