/*
 * Shows a scrolling grid of Samsung store listings that it polls from the server, then filters on
 * the device by tab, device model and Wear OS version, and sorts. All state lives in
 * SamsungMallScreen. The tab, model and Wear OS choices use rememberSaveable, while the listings,
 * error, loading flag and sort use plain remember. Each recomposition rebuilds the filtered,
 * sorted list from the last fetched listings and chunks it into rows, with the column count taken
 * from rememberMallAdaptiveLayout for the available width. Each row renders its listings through
 * SamsungMallCard, and a tap passes the listing id to onItemClick.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.Blue
import com.example.myapplication.CardWhite
import com.example.myapplication.Gray
import com.example.myapplication.GrayLight
import com.example.myapplication.Hairline
import com.example.myapplication.Panel
import com.example.myapplication.RadiusSm
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.developer.ListingBrand
import com.example.myapplication.ui.GlassIconButton
import com.example.myapplication.ui.vtoolPageBackground
import kotlinx.coroutines.delay

/**
 * Owns the polling loop and every filter and sort choice, so the list and cards below only read
 * from this state.
 */
@Composable
fun SamsungMallScreen(
    onBack: () -> Unit,
    onItemClick: (Int) -> Unit
) {
    // selectedTab indexes this list, and the filter and the dropdown condition compare against
    // these same label strings, so a label changed here must also change in those places.
    val samsungTabs = listOf("全部", "表盘", "应用")
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    var listed by remember { mutableStateOf<List<MallListingDto>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }
    var loading by remember { mutableStateOf(true) }
    var sort by remember { mutableStateOf(MallSort()) }
    // Starts on the first Samsung model from the picker, or null when there is none. A null or
    // blank id turns the model filter off.
    var selectedModelId by rememberSaveable {
        mutableStateOf(DeviceModels.forBrandPicker(ListingBrand.SAMSUNG).firstOrNull()?.id)
    }
    var wearOs by rememberSaveable { mutableStateOf<String?>(null) }
    var sortSheetOpen by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()

    // Runs on first composition and on every sort change so a reordered list is shown from its
    // first item. The count check skips the scroll while the list has no items yet.
    LaunchedEffect(sort) {
        if (listState.layoutInfo.totalItemsCount > 0) listState.scrollToItem(0)
    }

    // Keep the Wear OS choice valid for the selected model; a single option is picked automatically
    LaunchedEffect(selectedModelId) {
        val opts = DeviceModels.selectableWearOs(listOfNotNull(selectedModelId))
        val optIds = opts.map { it.id }
        // If the model offers exactly one option, for example ["x"], that option is forced. A
        // previous choice that is still offered, or null, is kept. Any other choice, including one
        // left over when no options exist, is reset to null.
        wearOs = when {
            optIds.size == 1 -> optIds.first()
            wearOs == null || wearOs in optIds -> wearOs
            else -> null
        }
    }

    // Reload the listings every 20 seconds
    LaunchedEffect(Unit) {
        // Stops only when the composable leaves composition, because that cancels this effect's
        // coroutine.
        while (true) {
            try {
                val response = RetrofitClient.apiService.getMallListings(brand = "SAMSUNG")
                if (response.isSuccessful) {
                    val body = response.body()
                    // Only a body code of 200 counts as success, and a null data field becomes an
                    // empty list. On any failure, listed keeps its previous value, so stale
                    // listings stay visible.
                    if (body?.code == 200) {
                        listed = body.data ?: emptyList()
                        error = null
                    } else {
                        error = body?.message ?: "加载失败"
                    }
                } else {
                    error = RetrofitClient.apiMessage(response, "加载失败")
                }
            } catch (e: Exception) {
                error = e.message ?: "网络连接失败"
            } finally {
                // Cleared after the first attempt whatever its outcome and never set back to true,
                // so later refreshes run without a spinner.
                loading = false
            }
            // Waits after the request finishes, so the real interval is 20 seconds plus the
            // request time.
            delay(20_000)
        }
    }

    val tab = samsungTabs[selectedTab]
    // Recomputed on every recomposition. A listing is kept only if it passes all three checks.
    val filtered = listed.filter { m ->
        val tabOk = when (tab) {
            "表盘" -> m.kind.equals("DIAL", ignoreCase = true)
            "应用" -> m.kind.equals("APP", ignoreCase = true)
            else -> true
        }
        // The model check is ignored on the "全部" tab even though selectedModelId stays set. This
        // matches the dropdown being shown only on the other two tabs.
        val modelOk = selectedModelId.isNullOrBlank() ||
            tab == "全部" ||
            selectedModelId in m.compatibleModelIds
        // A listing with no Wear OS list is passed as an empty list rather than null.
        val wearOk = DeviceModels.listingMatchesWearOs(m.wearOs ?: emptyList(), wearOs)
        tabOk && modelOk && wearOk
    }
    val filteredListings = filtered.sortedByMall(sort)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .vtoolPageBackground()
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Panel)
                .padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GlassIconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "返回"
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "三星资源",
                    color = TextMain,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "Galaxy Watch 表盘与应用",
                    color = Gray,
                    fontSize = 11.sp
                )
            }
        }
        HorizontalDivider(
            thickness = 0.5.dp,
            color = GrayLight
        )
        // Supplies maxWidth so the column count, gaps and text sizes adapt to the space left below
        // the header.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            val layout = rememberMallAdaptiveLayout(maxWidth)
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(layout.pagePad),
                verticalArrangement = Arrangement.spacedBy(layout.rowGap)
            ) {
                item {
                    Text(
                        text = "当前：三星资源",
                        style = MaterialTheme.typography.bodyMedium,
                        color = TextMain
                    )
                }
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        samsungTabs.forEachIndexed { index, label ->
                            val picked = selectedTab == index
                            Surface(
                                onClick = { selectedTab = index },
                                shape = RoundedCornerShape(RadiusSm),
                                color = if (picked) Blue else Panel,
                                border = if (picked) null else BorderStroke(1.dp, Hairline)
                            ) {
                                Text(
                                    text = label,
                                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                                    color = if (picked) CardWhite else TextSub,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
                item {
                    WearOsFilterChips(
                        selectedModelId,
                        wearOs,
                        { wearOs = it },
                        Modifier.fillMaxWidth()
                    )
                }
                item {
                    MallSortTrigger(sort, { sortSheetOpen = true })
                }
                // Shown only on the tabs where the model check applies.
                if (tab == "表盘" || tab == "应用") {
                    item {
                        MallModelFilterDropdown(
                            ListingBrand.SAMSUNG,
                            selectedModelId,
                            { selectedModelId = it }
                        )
                    }
                }
                // The order matters. The spinner appears only during the first load with nothing
                // listed, and an error shows only when nothing is listed. The empty message covers
                // results removed by filters.
                if (loading && listed.isEmpty()) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                } else if (error != null && listed.isEmpty()) {
                    item {
                        Text(
                            text = error!!,
                            color = Gray,
                            fontSize = 13.sp
                        )
                    }
                } else if (filteredListings.isEmpty()) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth().padding(48.dp), contentAlignment = Alignment.Center) {
                            Text(
                                text = "暂无商品",
                                style = MaterialTheme.typography.bodyMedium,
                                color = Gray
                            )
                        }
                    }
                } else {
                    // For example, 7 listings in 3 columns give rows of 3, 3 and 1.
                    val rows = filteredListings.chunked(layout.columns)
                    items(
                        items = rows,
                        key = { row -> row.joinToString("-") { it.id.toString() } }
                    ) { row ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(layout.colGap),
                            verticalAlignment = Alignment.Top
                        ) {
                            row.forEach { m ->
                                SamsungMallCard(
                                    m = m,
                                    onClick = { onItemClick(m.id) },
                                    modifier = Modifier.weight(1f),
                                    coverFraction = layout.coverFraction,
                                    titleSp = layout.titleSp,
                                    metaSp = layout.metaSp
                                )
                            }
                            // Pads a short last row. With 3 columns and one card, two weighted
                            // spacers keep that card the same width as cards in full rows.
                            repeat(layout.columns - row.size) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }

            // Placed after the LazyColumn in the same box so the sheet draws above the list.
            // Choosing a sort replaces the state, which also triggers the scroll-to-top effect.
            if (sortSheetOpen) {
                MallSortSheet(
                    sort,
                    { sort = it },
                    { sortSheetOpen = false }
                )
            }
        }
    }
}

/**
 * Uses default sizes when no adaptive values are passed. The cover takes only coverFraction of the
 * card width and is centred by the column alignment.
 */
@Composable
private fun SamsungMallCard(
    m: MallListingDto,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    coverFraction: Float = 0.8f,
    titleSp: TextUnit = 12.sp,
    metaSp: TextUnit = 10.sp
) {
    Column(
        modifier = modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WatchFaceCover(
            url = m.coverUrl,
            round = null,
            modifier = Modifier.fillMaxWidth(coverFraction),
        )
        Spacer(modifier = Modifier.height(5.dp))
        // Any listing that is not Samsung is labelled "vivo".
        MallBrandTag(if (m.isSamsung) "三星" else "vivo")
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = m.name,
            color = TextMain,
            fontSize = titleSp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(1.dp))
        // Uses the server's price text when it is not blank. Otherwise it falls back to "付费" for
        // paid listings and "免费" for free ones.
        val priceText = if (m.paid) m.price.ifBlank { "付费" } else m.price.ifBlank { "免费" }
        Text(
            text = priceText,
            color = if (m.paid) TextMain else Gray,
            fontSize = metaSp,
            fontWeight = if (m.paid) FontWeight.SemiBold else FontWeight.Normal
        )
        Spacer(modifier = Modifier.height(1.dp))
        // Both counts go through formatMallCount before being joined into one line.
        Text(
            text = "${formatMallCount(m.downloads)} 安装 · ${formatMallCount(m.likes)} 赞",
            color = Gray,
            fontSize = metaSp
        )
    }
}
