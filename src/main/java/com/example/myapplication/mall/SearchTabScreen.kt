/*
 * Shows a search tab that downloads the mall's listings, filters them on the device by the typed
 * text and lists the matches as tappable rows. SearchTabScreen holds the query, result list and
 * loading flag, and runs a LaunchedEffect that restarts whenever the query or token changes. It
 * hands those same MutableState objects to SearchTabScreenBody, which writes the query from the
 * text field and reads the results and flag. MallItemRow draws each match and reports its id
 * upward. Because every keystroke restarts the effect, a request is only sent once typing pauses.
 */
package com.example.myapplication.mall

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.Gray
import com.example.myapplication.MallOpenOrigin
import com.example.myapplication.Panel
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.ui.vtoolPageBackground
import kotlinx.coroutines.delay

@Composable
fun SearchTabScreen(
    token: String,
    onMallItemClick: (Int, MallOpenOrigin?) -> Unit,
) {
    // The query uses rememberSaveable, so it survives activity recreation. The result list and
    // loading flag use remember, so they start empty again, and the effect then refetches them.
    val query = rememberSaveable { mutableStateOf("") }
    val listed = remember { mutableStateOf<List<MallListingDto>>(emptyList()) }
    val loading = remember { mutableStateOf(false) }

    // When the query or token changes, the running coroutine is cancelled, whether it is still in
    // the delay or in the request, and a new one starts with the new keys.
    LaunchedEffect(query.value, token) {
        // 防抖：输入停止 280ms 后再请求
        delay(280)
        loading.value = true
        try {
            val apiService = RetrofitClient.apiService
            // A blank or whitespace-only token passes null as the authorization. Any other token
            // is sent as "Bearer " followed by the token.
            val bearer = token.takeIf { !it.isBlank() }?.let { "Bearer $it" }
            // The brand is fixed and the query is never sent to the server. Each query change
            // refetches the whole listing set and filters it locally below.
            val response = apiService.getMallListings(brand = "SAMSUNG", authorization = bearer)
            // On a failed response or any other code, the previous query's results are cleared.
            if (response.isSuccessful && response.body()?.code == 200) {
                // A missing body or null data becomes an empty list, which the body then shows as
                // the no-results message.
                val all = response.body()?.data ?: emptyList()
                // 空查询取前 30 条，否则按名称、描述、品牌、类型、机型、工作室全文包含过滤
                val q = query.value.trim().lowercase()
                // The 30-item cap applies only to an empty query. A non-empty query returns every
                // match.
                listed.value = if (q.isEmpty()) all.take(30) else all.filter {
                    listOfNotNull(it.name, it.desc, it.brand, it.kind, it.compatibleModelsText, it.studioName)
                        .joinToString(" ").lowercase().contains(q)
                }
            } else {
                listed.value = emptyList()
            }
        } catch (_: Throwable) {
            listed.value = emptyList()
        }
        // Runs after both the success path and the caught-failure path, so the flag goes back to
        // false in either case.
        loading.value = false
    }

    // The state holders are passed as they are, not as plain values, because the body must write
    // to query.
    SearchTabScreenBody(query, loading, listed, onMallItemClick)
}

@Composable
private fun SearchTabScreenBody(
    query: MutableState<String>,
    loading: MutableState<Boolean>,
    listed: MutableState<List<MallListingDto>>,
    onMallItemClick: (Int, MallOpenOrigin?) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .vtoolPageBackground()
            .statusBarsPadding()
            .padding(horizontal = 18.dp),
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = "搜索",
            color = TextMain,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(12.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Panel, RoundedCornerShape(18.dp))
                .padding(horizontal = 14.dp, vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Gray,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Every edit writes straight to query, which restarts the parent's debounced fetch.
            BasicTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(
                    color = TextMain,
                    fontSize = 14.sp,
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                singleLine = true,
                cursorBrush = SolidColor(TextMain),
                decorationBox = { innerTextField ->
                    Box {
                        // The placeholder is drawn only while the text is empty. innerTextField is
                        // added after it, so it sits on top inside the Box.
                        if (query.value.isEmpty()) {
                            Text(
                                text = "搜索表盘、应用、机型",
                                color = Gray,
                                fontSize = 14.sp,
                            )
                        }
                        innerTextField()
                    }
                },
            )
        }

        Spacer(modifier = Modifier.height(12.dp))
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 128.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The status text is shown only while the list is empty. When a new query is loading,
            // the previous matches stay on screen until the fetch replaces them.
            when (listed.value.isEmpty()) {
                true -> item {
                    Text(
                        text = when {
                            loading.value -> "正在搜索…"
                            // Loading is checked first. After that, a whitespace-only query counts
                            // as blank here and shows the prompt instead of "not found".
                            query.value.isBlank() -> "输入关键词查找作品"
                            else -> "没有找到相关作品"
                        },
                        modifier = Modifier.padding(top = 12.dp),
                        color = Gray,
                        fontSize = 14.sp,
                    )
                }
                // Keying by id keeps each row's identity when the list is filtered again.
                // LazyColumn rejects duplicate keys, so ids must be unique within the list.
                false -> items(
                    listed.value,
                    key = { it.id },
                ) { item ->
                    MallItemRow(item, onMallItemClick)
                }
            }
        }
    }
}

@Composable
private fun MallItemRow(item: MallListingDto, onMallItemClick: (Int, MallOpenOrigin?) -> Unit) {
    // clickable comes before padding, so taps anywhere on the rounded panel, padding included,
    // open the item with a null origin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Panel, RoundedCornerShape(16.dp))
            .clickable { onMallItemClick(item.id, null) }
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the first resolved cover URL, or null when there is none. The round-or-square
        // choice comes from DeviceModels using the Samsung flag and compatible model ids.
        WatchFaceCover(
            item.resolvedCoverUrls.firstOrNull(),
            DeviceModels.coverIsRound(item.isSamsung, item.compatibleModelIds),
            modifier = Modifier.size(56.dp),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = item.name,
                color = TextMain,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The subtitle always starts with the fixed brand label. Kind "APP" is labelled as an
            // app, and any other kind as a watch face. Null or blank model text is dropped: kind
            // "APP" with model text "" gives "三星 · 应用".
            Text(
                text = listOfNotNull("三星", if (item.kind == "APP") "应用" else "表盘", item.compatibleModelsText).filter { !it.isBlank() }.joinToString(" · "),
                color = TextSub,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
