/*
 * Runs the developer centre in Compose. DeveloperScreen owns the hub's states and switches between
 * the hub and the upload form, which are two pages held in one variable. reloadDeveloperHub fills
 * those states from the server: first the developer record, then the listings. DeveloperHub reads
 * the same states and picks what to show from the developer status: a loading or error line, the
 * listing manager, a pending notice, or the application form. Staff also get a review desk that
 * edits listings in memory. UploadPage collects the fields over four steps and sends them as a
 * multipart upload or update. When it finishes, it returns to the hub and triggers a reload.
 */
package com.example.myapplication.developer

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.Bg
import com.example.myapplication.api.DeveloperApplicationDto
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.UserInfo
import com.example.myapplication.api.queryDisplayName
import com.example.myapplication.api.textBody
import com.example.myapplication.api.uriToPart
import com.example.myapplication.mall.DeviceModels
import com.example.myapplication.mall.ListingTags
import com.example.myapplication.nav.AppBackHandler
import com.example.myapplication.pink
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import com.example.myapplication.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.Instant

/**
 * Screen.Developer, the developer centre: the status and the application (HUB), my listings by
 * review state, and the upload/edit form (UPLOAD). Staff also see the review desk.
 */
@Composable
fun DeveloperScreen(token: String, user: UserInfo?, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(true) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val status = remember { mutableStateOf<String?>(null) }
    val application = remember { mutableStateOf<DeveloperApplication?>(null) }
    val listings = remember { mutableStateOf<List<DeveloperListing>>(emptyList()) }
    var page by remember { mutableStateOf(DevPage.HUB) }
    var editing by remember { mutableStateOf<DeveloperListing?>(null) }
    // reload is built over the same state holders that DeveloperHub reads. Calling it from the
    // hub's retry button or after an upload refreshes the shown data in place.
    val reload = { reloadDeveloperHub(token, scope, loading, loadError, status, application, listings) }
    // Keyed on token, so the fetch runs once on first composition and again whenever the token
    // changes.
    LaunchedEffect(token) { reload() }
    // System back is only intercepted on the upload page, where it returns to the hub. On the hub,
    // back is left to whatever handles it outside this screen.
    AppBackHandler(enabled = page == DevPage.UPLOAD) { page = DevPage.HUB }

    Column(Modifier.fillMaxSize().background(Bg).statusBarsPadding().navigationBarsPadding()) {
        // The on-screen back button follows the same rule as the system back handler: from the
        // upload page it goes to the hub, and from the hub it leaves the screen.
        IconButton(onClick = { if (page == DevPage.UPLOAD) page = DevPage.HUB else onBack() }, Modifier.padding(6.dp)) {
            DeveloperScreenSingletons.backIcon(currentComposer, 0)
        }
        when (page) {
            // onEdit receives null for a new upload or a listing to edit. Whichever it gets
            // becomes the form's starting values.
            DevPage.HUB -> DeveloperHub(token, user, scope, loading, loadError, status, application, listings, reload) {
                editing = it
                page = DevPage.UPLOAD
            }
            // UploadPage leaves composition whenever the page switches to the hub, so its
            // remembered fields are dropped. Each visit therefore starts again from editing.
            DevPage.UPLOAD -> UploadPage(token, editing) {
                // Going back first and then reloading makes the hub show the newly uploaded or
                // changed listing.
                page = DevPage.HUB
                reload()
            }
        }
    }
}

/** Reads the developer status, the application and my listings into the hub's states. */
fun reloadDeveloperHub(
    token: String?, scope: CoroutineScope, loading: MutableState<Boolean>, loadError: MutableState<String?>,
    status: MutableState<String?>, application: MutableState<DeveloperApplication?>, listings: MutableState<List<DeveloperListing>>,
) {
    // Runs in the caller's scope, so the work is cancelled when DeveloperScreen leaves
    // composition.
    scope.launch {
        loading.value = true
        // The previous error is cleared before each fetch, so a successful retry removes the old
        // message.
        loadError.value = null
        try {
            val auth = "Bearer $token"
            val me = RetrofitClient.apiService.getDeveloperMe(auth)
            val data = me.body()?.data
            // A missing data field counts as a failure. status keeps its previous value: on the
            // first load it stays null, which makes the hub show the error with a retry button.
            if (data == null) {
                loadError.value = RetrofitClient.apiMessage(me, "加载失败")
                return@launch
            }
            status.value = data.developerStatus
            application.value = data.application?.toDeveloperApplication()
            // Listings are only fetched after the developer record succeeded. A response with no
            // data becomes an empty list rather than an error.
            listings.value = RetrofitClient.apiService.getMyListings(auth).body()?.data.orEmpty().map { it.toDeveloperListing() }
        } catch (e: Exception) {
            // On an exception, status and listings also keep their earlier values.
            loadError.value = e.message ?: "加载失败"
        } finally {
            // Runs after the early return as well, so loading never stays true.
            loading.value = false
        }
    }
}

/**
 * UploadPage moves between its form steps through these small accessors over the step counter and
 * the error state.
 */
internal fun readUploadStep(step: MutableIntState): Int = step.intValue

internal fun writeUploadStep(step: MutableIntState, value: Int) {
    step.intValue = value
}

internal fun writeError(error: MutableState<String?>, value: String?) {
    error.value = value
}

/** ISO instant → epoch millis; 0 when absent or unreadable. */
private fun isoMillis(iso: String): Long = runCatching { Instant.parse(iso).toEpochMilli() }.getOrDefault(0L)

/**
 * Maps a server listing to the local model. Unknown enum names fall back to defaults: a status
 * string the client does not know becomes PENDING, an unknown kind becomes DIAL, and an unknown
 * brand becomes VIVO. Missing code stats give 0 of 0. An unparsable submittedAt becomes 0.
 */
internal fun MallListingDto.toDeveloperListing() = DeveloperListing(
    id = id.toString(),
    kind = ListingKind.entries.firstOrNull { it.name == kind } ?: ListingKind.DIAL,
    brand = ListingBrand.entries.firstOrNull { it.name == brand } ?: ListingBrand.VIVO,
    name = name,
    desc = desc,
    price = price,
    paid = paid,
    paymentUrl = paymentUrl,
    codeUnused = codeStats?.unused ?: 0,
    codeTotal = codeStats?.total ?: 0,
    compatibleModelIds = compatibleModelIds,
    coverUrls = resolvedCoverUrls,
    fileName = fileName,
    status = ReviewStatus.entries.firstOrNull { it.name == status } ?: ReviewStatus.PENDING,
    rejectReason = rejectReason,
    submittedAt = isoMillis(submittedAt),
    tags = tags.orEmpty(),
    wearOs = wearOs.orEmpty(),
)

/**
 * The arguments are positional, so their order must match DeveloperApplication's constructor. A
 * status that is not a DeveloperStatus name becomes NONE.
 */
internal fun DeveloperApplicationDto.toDeveloperApplication() = DeveloperApplication(
    studioName, contact, intro, makeDials, makeApps, isoMillis(submittedAt),
    DeveloperStatus.entries.firstOrNull { it.name == status } ?: DeveloperStatus.NONE, rejectReason,
)

/**
 * Builds the hub as one LazyColumn whose items depend on the status. An approved developer, or
 * staff, gets the upload button, status filters and their listings. A pending applicant gets
 * read-only notices. Everyone else gets the application form, prefilled after a rejection. The
 * review desk for staff is appended below whichever branch was shown.
 */
@Composable
private fun DeveloperHub(
    token: String, user: UserInfo?, scope: CoroutineScope, loading: MutableState<Boolean>, loadError: MutableState<String?>,
    status: MutableState<String?>, application: MutableState<DeveloperApplication?>, listings: MutableState<List<DeveloperListing>>,
    reload: () -> Unit, onEdit: (DeveloperListing?) -> Unit,
) {
    val context = LocalContext.current
    val selectedStatus = remember { mutableStateOf<ReviewStatus?>(null) }
    // A null status, before any successful load, or an unrecognised one counts as NONE.
    val devStatus = DeveloperStatus.entries.firstOrNull { it.name == status.value } ?: DeveloperStatus.NONE
    // Staff count as approved even without an approved application, so they also see the upload
    // button and the listing manager.
    val approved = devStatus == DeveloperStatus.APPROVED || user?.canUseAdminDesk == true
    val singletons = DeveloperScreenSingletons
    // The application form, kept while its item scrolls out of view; a rejected one is filled in again.
    val app = application.value
    // remember(app) resets these fields whenever a reload delivers a different application. The
    // fields then show what was last submitted; with no application they start blank, with dials
    // on and apps off.
    var name by remember(app) { mutableStateOf(app?.studioName.orEmpty()) }
    var contact by remember(app) { mutableStateOf(app?.contact.orEmpty()) }
    var intro by remember(app) { mutableStateOf(app?.intro.orEmpty()) }
    var dials by remember(app) { mutableStateOf(app?.makeDials ?: true) }
    var apps by remember(app) { mutableStateOf(app?.makeApps ?: false) }

    LazyColumn(
        Modifier.fillMaxSize(), contentPadding = PaddingValues(20.dp, 4.dp, 20.dp, 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { singletons.hubTitle(this, currentComposer, 0) }
        // The order of these branches matters. The error only shows while no status has ever
        // loaded. If a later reload fails, the content already shown stays and the error is not
        // displayed.
        val error = loadError.value
        when {
            status.value == null && error != null -> item {
                Text(error, color = pink, fontSize = 14.sp)
                TextButton(reload) { singletons.reloadLabel(this, currentComposer, 0) }
            }
            // No status and no error means the first fetch is still running.
            status.value == null -> item { EmptyHint("加载中…") }
            approved -> {
                item {
                    Button({ onEdit(null) }) { Text("上传作品") }
                }
                // The first entry pairs null with the label for all listings, so choosing it
                // clears the filter.
                val filters: List<Any?> = listOf(null to "全部") + ReviewStatus.entries.map { it to it.label }
                item {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each chip is keyed by its label, so the labels of the review states must
                        // differ from each other and from the label for all listings. Lazy lists
                        // reject duplicate keys.
                        items(filters.size, StatusItemsKey({ (it as Pair<*, *>).second!! }, filters), StatusItemsContentType(StatusItemsNullKey, filters)) { i ->
                            StatusItemsContent(filters, selectedStatus)(this, i, currentComposer, 0)
                        }
                    }
                }
                // A null filter keeps every listing. Otherwise only listings in the chosen review
                // state remain.
                val shown: List<Any?> = listings.value.filter { selectedStatus.value == null || it.status == selectedStatus.value }
                    .sortedWith(SubmittedAtDescending())
                // The empty hint also appears when listings exist but none match the current
                // filter.
                if (shown.isEmpty()) item { EmptyHint("还没有作品") }
                // Items are keyed by listing id, so ids must be unique within the list.
                items(shown.size, ListingItemsKey({ (it as DeveloperListing).id }, shown), ListingItemsContentType(ListingItemsNullKey, shown)) { i ->
                    ListingItemsContent(shown, token, reload, onEdit)(this, i, currentComposer, 0)
                }
            }
            // A pending applicant sees only fixed content, with no form or retry.
            devStatus == DeveloperStatus.PENDING -> {
                item { singletons.reviewingBanner(this, currentComposer, 0) }
                item { singletons.pendingHeading(this, currentComposer, 0) }
                item { singletons.statusSteps(this, currentComposer, 0) }
            }
            else -> {
                // A rejected developer sees the reason. A blank reason is replaced by the default
                // prompt. The form below is prefilled from the rejected application.
                if (devStatus == DeveloperStatus.REJECTED) item {
                    StatusBanner(pink, Icons.Filled.Info, "申请未通过", app?.rejectReason.orEmpty().ifBlank { "请修改后重新提交。" })
                }
                item { singletons.hubTagline(this, currentComposer, 0) }
                item { singletons.hubIntro(this, currentComposer, 0) }
                item { singletons.applySteps(this, currentComposer, 0) }
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("工作室名称") }, singleLine = true)
                        OutlinedTextField(contact, { contact = it }, Modifier.fillMaxWidth(), label = { Text("联系方式") }, singleLine = true)
                        OutlinedTextField(intro, { intro = it }, Modifier.fillMaxWidth(), label = { Text("简介") })
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(dials, { dials = it })
                            Text("表盘", color = textMain)
                            Checkbox(apps, { apps = it })
                            Text("应用", color = textMain)
                        }
                        Button(
                            onClick = {
                                scope.launch {
                                    // The form values read here are the ones current at the moment
                                    // of the click. The hub's states are passed along together
                                    // with them.
                                    submitDeveloperApplication(token, name, contact, intro, dials, apps, context, scope, loading, loadError, status, application, listings)
                                }
                            },
                            Modifier.fillMaxWidth(),
                        ) { singletons.submitLabel(this, currentComposer, 0) }
                    }
                }
            }
        }
        // The desk waits until a status has loaded, then appears under whichever branch was chosen
        // above.
        if (user?.canUseAdminDesk == true && status.value != null) {
            // Simulated review on this device: the listings' states change here only.
            val onSetListing: (String, ReviewStatus, String) -> Unit = { id, review, reason ->
                listings.value = listings.value.map { if (it.id == id) it.copy(status = review, rejectReason = reason) else it }
            }
            item { singletons.reviewHeader(this, currentComposer, 0) }
            item { singletons.applicationsSectionLabel(this, currentComposer, 0) }
            item {
                // Only the single application loaded for this account is listed here.
                if (app == null) EmptyHint("暂无申请。") else Text("${app.studioName} · ${app.contact}", color = textMain, fontSize = 14.sp)
            }
            item { singletons.listingsSectionLabel(this, currentComposer, 0) }
            // The desk ignores the status filter and sorts its own copy of all listings.
            val desk = listings.value.sortedWith(ReviewDeskSubmittedAtComparator())
            if (desk.isEmpty()) item { singletons.noSubmissionsHint(this, currentComposer, 0) }
            @Suppress("UNCHECKED_CAST")
            items(desk.size, ReviewDeskItemsKeyWrapper({ "desk-" + (it as DeveloperListing).id }, desk) as (Int) -> Any, ReviewDeskItemsContentTypeWrapper(ReviewDeskItemsKeyDefault, desk)) { i ->
                ReviewDeskItemsContent(desk, onSetListing)(this, i, currentComposer, 0)
            }
        }
    }
}

/**
 * The upload form in four steps; with a listing [e] it sends the changes to that listing instead.
 * The file is checked as a watch package when the brand is Samsung.
 */
@Composable
private fun UploadPage(token: String, e: DeveloperListing?, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val toast = toast()
    val uploadStep = remember { mutableIntStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    var kind by remember { mutableStateOf(e?.kind ?: ListingKind.DIAL) }
    var brand by remember { mutableStateOf(e?.brand ?: ListingBrand.SAMSUNG) }
    var name by remember { mutableStateOf(e?.name.orEmpty()) }
    var desc by remember { mutableStateOf(e?.desc.orEmpty()) }
    var tags by remember { mutableStateOf(e?.tags.orEmpty()) }
    var models by remember { mutableStateOf(e?.compatibleModelIds.orEmpty()) }
    var wearOs by remember { mutableStateOf(e?.wearOs.orEmpty()) }
    var paid by remember { mutableStateOf(e?.paid ?: false) }
    var price by remember { mutableStateOf(e?.price.orEmpty()) }
    var paymentUrl by remember { mutableStateOf(e?.paymentUrl.orEmpty()) }
    // The code count always starts blank, even when editing. A blank value is sent as "0".
    var codeCount by remember { mutableStateOf("") }
    // The file starts null even when editing; fileNote only shows the old file name. submit
    // therefore needs a file to be picked again.
    var file by remember { mutableStateOf<Uri?>(null) }
    var fileNote by remember { mutableStateOf(e?.fileName.orEmpty()) }
    var covers by remember { mutableStateOf<List<Uri>>(emptyList()) }
    var busy by remember { mutableStateOf(false) }
    var generated by remember { mutableStateOf<List<String>>(emptyList()) }

    // The display name falls back to the URI's last path segment. Only Samsung files are
    // validated, off the main thread. Other brands are accepted with the name as the note. A
    // failed check clears the file and the note and shows the message. A passed check clears any
    // old error.
    val pickFile = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch {
            val display = queryDisplayName(context, uri) ?: uri.lastPathSegment
            // The brand used here is the one selected at pick time. Changing the brand afterwards
            // does not re-check a file already chosen.
            val check = if (brand == ListingBrand.SAMSUNG) {
                withContext(Dispatchers.IO) { validateUploadedApk(display, context, uri) }
            } else ApkUploadCheck(true, display.orEmpty())
            file = uri.takeIf { check.ok }
            fileNote = if (check.ok) check.message else ""
            writeError(error, if (check.ok) null else check.message)
        }
    }
    // Each picked image is appended, so picking the same image twice adds it twice.
    val pickCover = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) covers = covers + uri
    }

    fun submit(draft: Boolean) {
        // Returns without sending anything, and shows the error, when no file has been chosen.
        val f = file ?: return writeError(error, "请选择作品文件")
        // Disables both submit buttons until the request ends.
        busy = true
        scope.launch {
            try {
                // The parts are read from content URIs, so they are built on the IO dispatcher
                // together with the call itself.
                val r = withContext(Dispatchers.IO) {
                    val auth = "Bearer $token"
                    val filePart = uriToPart(context, f, "file")
                    val coverParts = covers.map { uriToPart(context, it, "covers") }
                    val api = RetrofitClient.apiService
                    // The order of this list must match the parameters of uploadListing and
                    // updateListing. For example, index 7 is the code count and index 11 is the
                    // draft flag. Lists are joined with commas, so models ["a", "b"] are sent as
                    // "a,b" and an empty list as "".
                    val fields = listOf(
                        kind.name, brand.name, name, desc, price, paid.toString(), paymentUrl, codeCount.ifBlank { "0" },
                        models.joinToString(","), tags.joinToString(","), wearOs.joinToString(","), draft.toString(),
                    ).map { textBody(it) }
                    if (e == null) {
                        api.uploadListing(auth, fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8], fields[9], fields[10], fields[11], filePart, coverParts)
                    } else {
                        // The id is converted back to a number. A non-numeric id throws, and the
                        // catch below reports the error.
                        api.updateListing(auth, e.id.toInt(), fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8], fields[9], fields[10], fields[11], filePart, coverParts)
                    }
                }
                // The request only counts as a success when the HTTP status is a success and the
                // body's own code is 200.
                if (r.isSuccessful && r.body()?.code == 200) {
                    toast(r.body()?.message ?: "已提交")
                    // If the server returns generated codes, leaving the form waits until the
                    // dialog below is confirmed. Otherwise the form finishes at once.
                    generated = r.body()?.data?.generatedCodes.orEmpty()
                    if (generated.isEmpty()) onDone()
                } else {
                    writeError(error, RetrofitClient.apiMessage(r, "提交失败"))
                }
            } catch (ex: Exception) {
                writeError(error, ex.message ?: "提交失败")
            } finally {
                // busy is reset on success, on failure and on exception alike.
                busy = false
            }
        }
    }

    // Pairing each title with its index gives every step chip a stable key.
    val steps = listOf("基本信息", "作品文件", "适配机型", "价格与发布").withIndex().toList()
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(if (e == null) "上传作品" else "编辑作品", color = textMain, fontSize = 24.sp)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            @Suppress("UNCHECKED_CAST")
            items(steps.size, ItemKeyAt({ (it as IndexedValue<*>).index }, steps) as (Int) -> Any, ItemContentTypeAt(NullItemKey, steps)) { i ->
                UploadStepItem(steps, uploadStep, error)(this, i, currentComposer, 0)
            }
        }
        // Steps 0 to 2 each have their own branch. Any other value, which in practice is step 3,
        // shows the pricing and submit step.
        when (readUploadStep(uploadStep)) {
            0 -> {
                Chips("类型", ListingKind.entries, { it.label }, { it == kind }) { kind = it }
                Chips("品牌", ListingBrand.entries, { it.label }, { it == brand }) { brand = it }
                OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("作品名称") }, singleLine = true)
                OutlinedTextField(desc, { desc = it }, Modifier.fillMaxWidth(), label = { Text("作品介绍") })
                // Removing a tag is direct. Adding one passes the new list through
                // ListingTags.sanitize.
                Chips("标签（最多 ${ListingTags.maxPerListing} 个）", ListingTags.all, { it.label }, { it.id in tags }) { t ->
                    tags = if (t.id in tags) tags - t.id else ListingTags.sanitize(tags + t.id)
                }
            }
            1 -> {
                TextButton({ pickFile.launch("*/*") }) { Text("选择文件") }
                if (fileNote.isNotEmpty()) Text(fileNote, color = textSub, fontSize = 13.sp)
                TextButton({ pickCover.launch("image/*") }) { Text("添加封面") }
                if (covers.isNotEmpty()) Text("已选 ${covers.size} 张封面", color = textSub, fontSize = 13.sp)
            }
            2 -> {
                // The model options follow the current brand. Models picked under another brand
                // stay selected when the brand changes.
                Chips("适配机型", DeviceModels.forBrandPicker(brand), { it.label }, { it.id in models }) { m ->
                    models = if (m.id in models) models - m.id else models + m.id
                }
                if (brand == ListingBrand.SAMSUNG) {
                    // Wear OS choices are offered from the selected models and only for Samsung.
                    // Values picked earlier are not cleared when the models change.
                    Chips("Wear OS", DeviceModels.selectableWearOs(models), { it.label }, { it.id in wearOs }) { v ->
                        wearOs = if (v.id in wearOs) wearOs - v.id else wearOs + v.id
                    }
                }
            }
            else -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("付费作品", Modifier.weight(1f), color = textMain)
                    Switch(paid, { paid = it })
                }
                // The price field stays visible and is sent even when paid is off.
                OutlinedTextField(price, { price = it }, Modifier.fillMaxWidth(), label = { Text("价格") }, singleLine = true)
                if (paid) {
                    OutlinedTextField(paymentUrl, { paymentUrl = it }, Modifier.fillMaxWidth(), label = { Text("购买链接") }, singleLine = true)
                    // Non-digit characters are dropped as they are typed, so the count is always
                    // digits or blank.
                    OutlinedTextField(codeCount, { codeCount = it.filter(Char::isDigit) }, Modifier.fillMaxWidth(), label = { Text("激活码数量") }, singleLine = true)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Both buttons go through submit. Only the draft flag differs.
                    TextButton({ submit(true) }, enabled = !busy) { Text("存草稿") }
                    Button({ submit(false) }, enabled = !busy) { Text(if (e == null) "提交审核" else "保存修改") }
                }
            }
        }
        // A single error line serves every step, so a message from one step stays visible after
        // moving to another.
        error.value?.let { Text(it, color = pink, fontSize = 13.sp) }
        Row {
            // The previous and next buttons keep the step within 0 to steps.lastIndex, which is 0
            // to 3.
            if (readUploadStep(uploadStep) > 0) {
                TextButton({ writeUploadStep(uploadStep, readUploadStep(uploadStep) - 1) }) {
                    DeveloperScreenSingletons.previousStepLabel(this, currentComposer, 0)
                }
            }
            if (readUploadStep(uploadStep) < steps.lastIndex) {
                TextButton({ writeUploadStep(uploadStep, readUploadStep(uploadStep) + 1) }) {
                    DeveloperScreenSingletons.nextStepLabel(this, currentComposer, 0)
                }
            }
        }
    }
    // onDismissRequest does nothing, so tapping outside or pressing back leaves the codes on
    // screen. Only the finish button clears them and leaves the form.
    if (generated.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = {},
            title = { DeveloperScreenSingletons.codesGeneratedTitle(currentComposer, 0) },
            text = { Text(generated.joinToString("\n"), color = textMain) },
            confirmButton = {
                Button({ generated = emptyList(); onDone() }) { DeveloperScreenSingletons.finishLabel(this, currentComposer, 0) }
            },
        )
    }
}

/**
 * Renders a titled, wrapping row of filter chips. Whether the row acts as single or multiple
 * choice depends entirely on the caller's selected and onClick. For example, kind replaces the
 * value, while tags toggle membership.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun <T> Chips(title: String, options: List<T>, label: (T) -> String, selected: (T) -> Boolean, onClick: (T) -> Unit) {
    Text(title, color = textSub, fontSize = 13.sp)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (o in options) FilterChip(selected(o), { onClick(o) }, { Text(label(o)) })
    }
}
