/*
 * Builds the profile tab around a remembered UserProfileData, a banner revision counter and one
 * flag per sheet, dialog and sub-page. An effect keyed on the token and the check-in flag reloads
 * the profile from the server. A true check-in or support flag replaces the whole page with that
 * sub-page and a back handler that clears the flag. Otherwise a lazy list draws the header, the
 * sheet tiles, the actions, the admin entry and the install history. Banner changes go through the
 * image picker or removeBanner, and both move bannerRev so the local banner is read again. The
 * listing and people sheets fetch their own data when opened, close themselves, then pass the
 * chosen id to the screen's callbacks.
 */
package com.example.myapplication.profile

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Watch
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.example.myapplication.BuildConfig
import com.example.myapplication.EditProfileDialog
import com.example.myapplication.MallOpenOrigin
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.TokenManager
import com.example.myapplication.clearTokenFromMenu
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.UserInfo
import com.example.myapplication.api.UserProfileData
import com.example.myapplication.blue
import com.example.myapplication.legal.LegalDocType
import com.example.myapplication.nav.AppBackHandler
import com.example.myapplication.panel
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import com.example.myapplication.ui.RemoteImage
import com.example.myapplication.ui.vtoolPageBackground
import com.example.myapplication.update.AppUpdateHost
import com.example.myapplication.zz.InstallHistoryStore
import kotlinx.coroutines.launch

/** Default of [ProfileHubScreen]'s onMallItemClick: a listing tap goes nowhere. */
fun ignoreOrigin(listingId: Int, origin: MallOpenOrigin?): Any = Unit

/**
 * bannerRev is the counter whose change makes the header read the local banner again.
 */
internal fun readBannerRev(bannerRev: MutableIntState): Int = bannerRev.intValue

internal fun writeBannerRev(bannerRev: MutableIntState, value: Int) {
    bannerRev.intValue = value
}

internal fun readProfileData(profile: MutableState<UserProfileData>): UserProfileData = profile.value

/**
 * A null value is ignored, so a missing result never clears the shown profile.
 */
internal fun writeProfileData(profile: MutableState<UserProfileData>, value: UserProfileData?) {
    if (value != null) profile.value = value
}

/** A label or icon kept in ComposableSingletonsProfileHubScreenKt, shown in a source-form slot. */
@Composable
private fun Kept(content: (Composer, Int) -> Unit) = content(currentComposer, 0)

/**
 * Gives each sheet its CollectionKind, whose title and subtitle label both the tile and the open
 * sheet. The when is exhaustive, so a new ProfileSheet entry needs a branch here.
 */
private val ProfileSheet.kind: CollectionKind
    get() = when (this) {
        ProfileSheet.WORKS -> CollectionKind.MINE
        ProfileSheet.LIKED -> CollectionKind.LIKED
        ProfileSheet.HISTORY -> CollectionKind.HISTORY
    }

/**
 * The "我的" tab: the header (banner, avatar, equipped title and frame, stats, points), the works /
 * liked / history sheets, quick actions, account actions, the admin desk entry for those let in,
 * and the install history. Check-in and about & support open in its place.
 */
@Composable
fun ProfileHubScreen(
    token: String,
    user: UserInfo?,
    onUserUpdated: (UserInfo) -> Unit,
    onMallItemClick: (Int, MallOpenOrigin?) -> Unit = ::ignoreOrigin,
    onOpenAuthor: (Int) -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenDeveloper: () -> Unit,
    onOpenAdmin: () -> Unit,
    onOpenLegal: (LegalDocType) -> Unit,
    onLogout: () -> Unit,
) {
    val singletons = ComposableSingletonsProfileHubScreenKt
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Every call made directly on this page gets this bearer header, and so do the listing and
    // people sheets.
    val auth = "Bearer $token"
    val listState = rememberLazyListState()
    // Placeholder with id 0 until the first load; the list checks id 0 to tell "nothing loaded
    // yet" apart from a reload.
    val profile = remember { mutableStateOf(UserProfileData(id = 0, email = "", username = "", stats = null)) }
    var loading by remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Keys the local banner read: 0 means no local banner is shown, and any other value triggers a
    // fresh read of the saved copy.
    val bannerRev = remember { mutableIntStateOf(0) }
    var sheet by remember { mutableStateOf<ProfileSheet?>(null) }
    var people by remember { mutableStateOf<PeopleKind?>(null) }
    var menu by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf(false) }
    var changingPassword by remember { mutableStateOf(false) }
    var feedback by remember { mutableStateOf(false) }
    var devices by remember { mutableStateOf(false) }
    // Saved, so that back from a page opened over the main page returns to the sub-page it left.
    var support by rememberSaveable { mutableStateOf(false) }
    // Also saved, so the check-in page survives the same round trip as the support page.
    var checkIn by rememberSaveable { mutableStateOf(false) }
    // Each "check update" tap increments this counter, and AppUpdateHost takes the new value as a
    // manual signal.
    var updateChecks by remember { mutableIntStateOf(0) }
    var confirmLogout by remember { mutableStateOf(false) }

    // Read again when check-in closes: points, title and frame may have changed there.
    LaunchedEffect(token, checkIn) {
        // The header keeps showing the old data during a reload, because the loading item appears
        // only while the profile id is still 0.
        loading = true
        try {
            val r = RetrofitClient.apiService.getUserProfile(auth)
            val data = r.body()?.data
            // Replaces the profile only on an HTTP success with code 200 and data. Otherwise the
            // old profile stays, and loadError fills the username line if the username is blank.
            if (r.isSuccessful && r.body()?.code == 200 && data != null) {
                profile.value = data
                loadError = null
            } else {
                loadError = RetrofitClient.apiMessage(r, "资料加载失败")
            }
        } catch (e: Exception) {
            // The exception's own message is shown when it has one, with "网络连接失败" otherwise.
            loadError = e.message ?: "网络连接失败"
        } finally {
            loading = false
        }
    }

    // A null uri, from a cancelled pick, does nothing.
    val bannerPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch {
                // With a blank token the image is only saved locally and shown. With a token it
                // goes to uploadProfileBanner, which also gets the user callback and the profile
                // holder.
                if (token.isBlank()) saveBannerAndBump(context, uri, bannerRev)
                else uploadProfileBanner(context, uri, bannerRev, token, onUserUpdated, profile)
            }
        }
    }
    // The local copy is removed only after the server confirms the deletion with code 200 and
    // data; any failure only shows a toast.
    val removeBanner: () -> Unit = {
        scope.launch {
            try {
                val r = RetrofitClient.apiService.deleteBanner(auth)
                val data = r.body()?.data
                if (r.isSuccessful && r.body()?.code == 200 && data != null) {
                    // The file is deleted before the counter moves. The read that the new value
                    // triggers then fails, runCatching turns that into a null local banner, and
                    // the header falls back to the remote banner, if any.
                    ProfileBannerStore.clear(context)
                    bumpBannerRevAndGet(bannerRev)
                    applyUserUpdate(data, onUserUpdated, profile)
                } else {
                    Toast.makeText(context, RetrofitClient.apiMessage(r, "移除背景失败"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(context, e.message ?: "移除背景失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Check-in takes precedence if both sub-page flags are set.
    if (checkIn) {
        AppBackHandler { checkIn = false }
        CheckInScreen(token) { checkIn = false }
    } else if (support) {
        AppBackHandler { support = false }
        SupportScreen(
            versionName = BuildConfig.VERSION_NAME,
            onOpenProfile = { support = false },
            onOpenUserAgree = { onOpenLegal(LegalDocType.USER_AGREEMENT) },
            onOpenPrivacy = { onOpenLegal(LegalDocType.PRIVACY_POLICY) },
            onStartFeedback = { feedback = true },
            onCheckUpdate = { updateChecks++ },
        )
        // Only the check asked for here: no polling.
        AppUpdateHost(enabled = false, manualSignal = updateChecks)
    } else {
        // One snapshot for the whole page in this composition.
        val data = profile.value
        val rev = readBannerRev(bannerRev)
        // The local copy of a banner picked here shows at once, until the page is left.
        val localBanner = remember(rev) { if (rev == 0) null else runCatching { loadBannerBitmap(context).asImageBitmap() }.getOrNull() }
        // Remembered without keys, so the install history is read once when this branch enters
        // composition and not again while it stays.
        val records = remember { InstallHistoryStore.load(context) }
        // Rebuilt on each composition; each action's click either sets one of this screen's flags
        // or calls a callback passed in.
        val quickActions = listOf(
            OrbitAction(Icons.Filled.EventAvailable, "签到") { checkIn = true },
            OrbitAction(Icons.Filled.Code, "开发者中心", onOpenDeveloper),
            OrbitAction(Icons.Filled.Notifications, "消息通知", onOpenNotifications),
            OrbitAction(Icons.Filled.Settings, "设置", onOpenSettings),
        )
        val accountActions = listOf(
            OrbitAction(Icons.Filled.Edit, "编辑资料") { editing = true },
            OrbitAction(Icons.Filled.Lock, "修改密码") { changingPassword = true },
            OrbitAction(Icons.Filled.Feedback, "意见反馈") { feedback = true },
            OrbitAction(Icons.Filled.Watch, "设备列表") { devices = true },
            OrbitAction(Icons.Filled.History, "安装记录") { scope.launch { refreshProfileListPrimary(listState, user) } },
            OrbitAction(Icons.Filled.Info, "关于与支持") { support = true },
        )

        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize().vtoolPageBackground().statusBarsPadding(),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("我的", Modifier.weight(1f), color = textMain, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    IconButton(onClick = onOpenNotifications) {
                        ComposableSingletonsProfileHubScreenKt.messageEntry(currentComposer, 0)
                    }
                    IconButton(onClick = onOpenSettings) { Kept(singletons.settingsIcon) }
                    IconButton(onClick = { menu = true }) { Kept(singletons.moreMenuIcon) }
                }
            }
            // The loading item shows only on the first load. A reload after check-in keeps the
            // header, with the old numbers, until the new data arrives.
            if (loading && data.id == 0) {
                item { singletons.loadingItem(this, currentComposer, 0) }
            } else {
                item {
                    ProfileHeader(
                        data = data,
                        localBanner = localBanner,
                        error = loadError,
                        onEdit = { editing = true },
                        onPeople = { people = it },
                        onPoints = { checkIn = true },
                    )
                }
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // One tile per ProfileSheet entry, each with weight 1f, so the tiles share the
                    // row width equally; a tap opens that sheet.
                    ProfileSheet.entries.forEach { s ->
                        Column(
                            Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(18.dp))
                                .background(panel)
                                .clickable { sheet = s }
                                .padding(14.dp),
                        ) {
                            Text(s.kind.title, color = textMain, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                            Text(s.kind.subtitle, color = textSub, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                }
            }
            item {
                Column(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(panel).padding(vertical = 8.dp),
                ) {
                    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                        quickActions.forEach { a ->
                            Column(
                                Modifier.clip(RoundedCornerShape(14.dp)).clickable(onClick = a.onClick).padding(8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Icon(a.icon, contentDescription = null, tint = blue, modifier = Modifier.size(26.dp))
                                Spacer(Modifier.height(4.dp))
                                Text(a.label, color = textMain, fontSize = 12.sp)
                            }
                        }
                    }
                    // Account actions follow the quick-action row inside the same panel.
                    accountActions.forEach { a -> ActionRow(a.icon, a.label, a.onClick) }
                }
            }
            // Shown only when the user is known and allowed to use the admin desk; a null user
            // hides it.
            if (user?.canUseAdminDesk == true) {
                item {
                    Box(Modifier.clip(RoundedCornerShape(20.dp)).background(panel)) {
                        ActionRow(Icons.Filled.AdminPanelSettings, "管理台", onOpenAdmin)
                    }
                }
            }
            item {
                Text(
                    "安装记录",
                    Modifier.clickable { scope.launch { refreshProfileListSecondary(listState, user) } },
                    color = textMain,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            if (records.isEmpty()) {
                item { Text("暂无安装记录", color = textSub, fontSize = 13.sp) }
            }
            InstallRecordItem(records)
        }
        // Each menu item closes the menu before acting.
        if (menu) {
            HubSheet(onDismiss = { menu = false }) {
                DropdownMenuItem(text = { Kept(singletons.changeBannerLabel) }, onClick = {
                    menu = false
                    bannerPicker.launch("image/*")
                })
                // Remove is offered when the server has a non-blank banner or a local banner is
                // loaded.
                if (!data.banner.isNullOrBlank() || localBanner != null) {
                    DropdownMenuItem(text = { Text("移除背景") }, onClick = {
                        menu = false
                        removeBanner()
                    })
                }
                DropdownMenuItem(text = { Kept(singletons.inviteFriendsLabel) }, onClick = {
                    menu = false
                    shareInvite(context)
                })
                DropdownMenuItem(text = { Kept(singletons.logoutMenuLabel) }, onClick = {
                    menu = false
                    confirmLogout = true
                })
            }
        }
    }

    // Copied to a local value because a delegated var cannot be smart cast to non-null.
    val openSheet = sheet
    if (openSheet != null) {
        HubSheet(onDismiss = { sheet = null }) {
            // The sheet closes before the listing is opened, so going back does not return to an
            // open sheet.
            ListingSheet(openSheet, auth, profile.value.id) { id, origin ->
                sheet = null
                onMallItemClick(id, origin)
            }
        }
    }
    val openPeople = people
    if (openPeople != null) {
        HubSheet(onDismiss = { people = null }) {
            // Likewise, the people sheet closes before the author's page opens.
            PeopleSheet(openPeople, auth) {
                people = null
                onOpenAuthor(it)
            }
        }
    }
    // The dialog starts from the current profile's name and bio; a save closes it and pushes the
    // returned user into both the profile and onUserUpdated.
    if (editing) {
        EditProfileDialog(
            token = token,
            username = profile.value.username,
            bio = profile.value.bio,
            onDismiss = { editing = false },
            onSaved = {
                editing = false
                applyUserUpdate(it, onUserUpdated, profile)
            },
        )
    }
    if (changingPassword) ChangePasswordDialog(token) { changingPassword = false }
    if (feedback) FeedbackDialog(token) { feedback = false }
    if (devices) DeviceListDialog { devices = false }
    // Logout asks for confirmation first.
    if (confirmLogout) {
        AlertDialog(
            onDismissRequest = { confirmLogout = false },
            title = { Kept(singletons.logoutTitle) },
            text = { Kept(singletons.logoutMessage) },
            confirmButton = {
                TextButton(onClick = {
                    confirmLogout = false
                    scope.launch {
                        // The token is cleared before onLogout runs, since both run in order in
                        // one coroutine, so the next screen no longer finds the old token.
                        clearTokenFromMenu(TokenManager(context))
                        onLogout()
                    }
                }) { singletons.logoutConfirmLabel(this, currentComposer, 0) }
            },
            dismissButton = {
                TextButton(onClick = { confirmLogout = false }) { singletons.logoutCancelLabel(this, currentComposer, 0) }
            },
            containerColor = panel,
        )
    }
}

/** A panel over the page for the menu and the lists. */
@Composable
private fun HubSheet(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // The height is capped at 520dp, so long lists scroll inside the panel.
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().heightIn(max = 520.dp).clip(RoundedCornerShape(24.dp)).background(panel).padding(vertical = 16.dp)) {
            content()
        }
    }
}

@Composable
private fun ActionRow(icon: ImageVector, label: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = blue, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(12.dp))
        Text(label, color = textMain, fontSize = 15.sp)
    }
}

@Composable
private fun ProfileHeader(
    data: UserProfileData,
    localBanner: ImageBitmap?,
    error: String?,
    onEdit: () -> Unit,
    onPeople: (PeopleKind) -> Unit,
    onPoints: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(panel)) {
        // The 120dp box keeps its tinted background when there is no banner at all.
        Box(Modifier.fillMaxWidth().height(120.dp).background(blue.copy(alpha = 0.14f))) {
            val remote = data.banner
            // A banner picked on this device wins over the server's banner.
            if (localBanner != null) {
                Image(localBanner, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else if (!remote.isNullOrBlank()) {
                RemoteImage(url = remote, modifier = Modifier.fillMaxSize(), maxPx = 1600)
            }
        }
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An equipped frame rings the avatar.
                val ring = if (data.equippedFrame != null) Modifier.border(3.dp, blue, CircleShape) else Modifier
                Box(
                    Modifier.size(68.dp).then(ring).padding(3.dp).clip(CircleShape).background(blue.copy(alpha = 0.14f)).clickable(onClick = onEdit),
                    contentAlignment = Alignment.Center,
                ) {
                    val av = data.avatar
                    if (!av.isNullOrBlank()) {
                        RemoteImage(url = av, modifier = Modifier.fillMaxSize())
                    } else {
                        // The first character, uppercased, stands in for a missing avatar, e.g.
                        // "alice" shows "A"; a blank name shows "?".
                        Text(data.username.take(1).ifBlank { "?" }.uppercase(), color = blue, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    }
                }
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f)) {
                    Text(
                        data.username.ifBlank { error ?: "" },
                        color = textMain,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The equipped title and frame labels each show only when present and
                    // non-blank.
                    data.equippedTitleLabel?.takeIf { it.isNotBlank() }?.let { Text(it, color = blue, fontSize = 12.sp) }
                    data.equippedFrameLabel?.takeIf { it.isNotBlank() }?.let { Text("头像框 · $it", color = textSub, fontSize = 12.sp) }
                }
                TextButton(onClick = onEdit) { Text("编辑", color = blue) }
            }
            if (data.bio.isNotBlank()) {
                Spacer(Modifier.height(10.dp))
                Text(data.bio, color = textSub, fontSize = 13.sp, lineHeight = 18.sp)
            }
            Spacer(Modifier.height(12.dp))
            val stats = data.stats
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Missing stats count as 0. Following and followers open the people sheet, likes
                // opens nothing, and points opens check-in.
                Stat(stats?.following ?: 0, PeopleKind.FOLLOWING.title) { onPeople(PeopleKind.FOLLOWING) }
                Stat(stats?.followers ?: 0, PeopleKind.FOLLOWERS.title) { onPeople(PeopleKind.FOLLOWERS) }
                Stat(stats?.likes ?: 0, "获赞")
                Stat(data.points, "积分", onPoints)
            }
        }
    }
}

@Composable
private fun Stat(value: Int, label: String, onClick: (() -> Unit)? = null) {
    Column(
        Modifier
            .clip(RoundedCornerShape(12.dp))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("$value", color = textMain, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        Text(label, color = textSub, fontSize = 12.sp)
    }
}

/**
 * One sheet of listings: the user's works, the liked ones, or the viewed ones newest first (ids
 * from [BrowseHistory]); a row opens its listing.
 */
@Composable
private fun ListingSheet(sheet: ProfileSheet, auth: String, userId: Int, onMallItemClick: (Int, MallOpenOrigin?) -> Unit) {
    val context = LocalContext.current
    // null means still loading. The value is keyed on the sheet, so switching sheets starts from
    // null again.
    var items by remember(sheet) { mutableStateOf<List<MallListingDto>?>(null) }
    LaunchedEffect(sheet) {
        // Fetches every listing for the fixed brand and filters here. Any failure becomes an empty
        // list, so a network error shows the empty-content text.
        val all = runCatching {
            RetrofitClient.apiService.getMallListings(brand = "SAMSUNG", authorization = auth).body()?.data
        }.getOrNull().orEmpty()
        items = when (sheet) {
            // Works are the listings whose developer id equals the profile id.
            ProfileSheet.WORKS -> all.filter { it.developerId == userId }
            ProfileSheet.LIKED -> all.filter { it.liked }
            // Keeps the stored id order and drops ids no longer listed; for example stored ids [7,
            // 3, 9], with 3 gone, give listings 7 and 9.
            ProfileSheet.HISTORY -> BrowseHistory.loadIds(context).mapNotNull { id -> all.firstOrNull { it.id == id } }
        }
    }
    val open: (MallListingDto) -> Unit = { MallItemClickAction(onMallItemClick, it).invoke() }
    Column(Modifier.padding(horizontal = 20.dp)) {
        Text(sheet.kind.title, color = textMain, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(sheet.kind.subtitle, color = textSub, fontSize = 12.sp)
        Spacer(Modifier.height(10.dp))
        val list = items
        when {
            // While loading, nothing shows below the heading.
            list == null -> Unit
            list.isEmpty() -> Text("暂无内容", Modifier.padding(vertical = 24.dp), color = textSub, fontSize = 13.sp)
            else -> LazyColumn(
                contentPadding = PaddingValues(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each sheet lists its rows through its own key and content-type adapters.
                when (sheet) {
                    // All three branches key their rows by listing id, so duplicate ids in one
                    // list would be rejected by the lazy list.
                    ProfileSheet.WORKS -> {
                        val content = ProfileListingItemContent(list, open)
                        @Suppress("UNCHECKED_CAST")
                        items(
                            count = list.size,
                            key = ProfileListingKeySelector({ (it as MallListingDto).id }, list) as (Int) -> Any,
                            contentType = ProfileListingContentTypeSelector(ProfileListingNoKey, list),
                        ) { content(this, it, currentComposer, 0) }
                    }
                    ProfileSheet.LIKED -> {
                        val content = ProfileHubMallItemContent(list, open)
                        items(
                            count = list.size,
                            key = ItemKeyAdapter({ (it as MallListingDto).id }, list),
                            contentType = ItemContentTypeAdapter(NullContentType, list),
                        ) { content(this, it, currentComposer, 0) }
                    }
                    ProfileSheet.HISTORY -> {
                        val content = ProfileHubMallItemContent(list, open)
                        items(
                            count = list.size,
                            key = ItemKeyAdapterCopy({ (it as MallListingDto).id }, list),
                            contentType = ItemContentTypeAdapterCopy(NullItemKey, list),
                        ) { content(this, it, currentComposer, 0) }
                    }
                }
            }
        }
    }
}

/** The people the user follows, or those who follow the user; a row opens that user's page. */
@Composable
private fun PeopleSheet(kind: PeopleKind, auth: String, onOpen: (Int) -> Unit) {
    // null means still loading, and changing kind resets it.
    var users by remember(kind) { mutableStateOf<List<UserInfo>?>(null) }
    LaunchedEffect(kind) {
        // Any failure becomes an empty list, which shows the no-users text.
        users = runCatching {
            val api = RetrofitClient.apiService
            (if (kind == PeopleKind.FOLLOWING) api.getFollowing(auth) else api.getFollowers(auth)).body()?.data
        }.getOrNull().orEmpty()
    }
    Column(Modifier.padding(horizontal = 20.dp)) {
        Text(kind.title, color = textMain, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(kind.subtitle, color = textSub, fontSize = 12.sp)
        Spacer(Modifier.height(10.dp))
        val list = users
        when {
            list == null -> Unit
            list.isEmpty() -> Text("暂无用户", Modifier.padding(vertical = 24.dp), color = textSub, fontSize = 13.sp)
            else -> LazyColumn(contentPadding = PaddingValues(bottom = 24.dp)) {
                // Rows are keyed by user id, which must be unique within the list.
                items(
                    count = list.size,
                    key = ItemKeyAt({ (it as UserInfo).id }, list),
                    contentType = ItemContentTypeAt(NullContentType, list),
                ) { PersonRow(list[it], onOpen) }
            }
        }
    }
}

@Composable
private fun PersonRow(person: UserInfo, onOpen: (Int) -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable { onOpen(person.id) }.padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val av = person.avatar
        if (!av.isNullOrBlank()) {
            RemoteImage(url = av, modifier = Modifier.size(42.dp).clip(CircleShape))
        } else {
            Box(Modifier.size(42.dp).clip(CircleShape).background(blue.copy(alpha = 0.14f)), contentAlignment = Alignment.Center) {
                // take(1) of an empty username is empty, so such a row shows a blank circle.
                Text(person.username.take(1).uppercase(), color = blue, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(person.username, color = textMain, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            // The bio line is left out when the bio is blank, so the row is shorter.
            if (person.bio.isNotBlank()) {
                Text(person.bio, color = textSub, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
