/*
 * Shows a public author page: it loads the author's public profile and that author's mall
 * listings, then draws a header, a profile card and a clickable list of listings. A LaunchedEffect
 * does the loading and writes into remembered state that the layout reads, so the page first draws
 * with placeholder text and fills in when each response arrives. The card holds the avatar, name,
 * handle, title badge, bio, listing count and a follow button. The follow button sends a toggle
 * request on a coroutine scope tied to the composition and uses a busy flag to ignore overlapping
 * taps. Tapping a listing passes its id to the caller.
 */
package com.example.myapplication.mall

import android.widget.Toast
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.Blue
import com.example.myapplication.Panel
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.PublicUserDto
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.ui.GlassIconButton
import com.example.myapplication.ui.GlassOutlinedButton
import com.example.myapplication.ui.RemoteImage
import com.example.myapplication.ui.vtoolPageBackground
import kotlinx.coroutines.launch

/**
 * The follow button is hidden only when userId equals currentUserId, so with the default of 0 it
 * shows for any non-zero userId; onExtra runs in place of a follow request whenever token is
 * blank.
 */
@Composable
fun AuthorProfileScreen(
    token: String,
    userId: Int,
    currentUserId: Int = 0,
    onBack: () -> Unit,
    onMallItemClick: (Int) -> Unit,
    onExtra: () -> Unit = {},
) {
    // A blank token gives a null header, so both loading calls go out without authorization; the
    // follow call builds its own header, and it only runs when the token is non-blank.
    val authHeader = if (token.isBlank()) null else "Bearer $token"
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds the profile-load failure text, which the card shows in place of the name while the
    // name is still blank.
    var error by remember { mutableStateOf<String?>(null) }
    var author by remember { mutableStateOf<PublicUserDto?>(null) }
    // Seeded from the loaded profile, then replaced by each successful toggle response.
    var following by remember { mutableStateOf(false) }
    // True while a toggle request is in flight; the button's click handler checks it to drop
    // repeat taps.
    var followBusy by remember { mutableStateOf(false) }
    var listings by remember { mutableStateOf<List<MallListingDto>>(emptyList()) }

    // Restarts whenever userId or token changes, cancelling any run still in progress. The two
    // requests run one after the other: the listings fetch waits for the profile request to
    // finish, and runs even if that request failed.
    LaunchedEffect(userId, token) {
        // Clears the message from an earlier run so it does not linger once the new load starts.
        error = null
        try {
            val r = RetrofitClient.apiService.getPublicUser(userId, authHeader)
            val d = r.body()
            // Counts as success only with an HTTP success status, a parsed body and an envelope
            // code of 200; anything else stores the server message, or a fixed fallback when the
            // body is missing.
            if (r.isSuccessful && d != null && d.code == 200) {
                author = d.data
                // The comparison with true turns a missing or null following flag into false.
                following = author?.following == true
            } else {
                error = d?.message ?: "作者不存在"
            }
        } catch (e: Exception) {
            error = e.message ?: "网络失败"
        }
        try {
            // Requests listings with the fixed argument "SAMSUNG" and this userId. Any failure
            // here is silent: listings keeps its previous value, which is empty on first load.
            val r = RetrofitClient.apiService.getMallListings(null, "SAMSUNG", null, userId, authHeader)
            val d = r.body()
            if (r.isSuccessful && d != null && d.code == 200) {
                // A successful response with null data becomes an empty list, which shows the
                // empty-state row.
                listings = d.data ?: emptyList()
            }
        } catch (_: Exception) {}
    }

    // Uses the studio name when it is non-blank, else the username, else "". Example: studioName "
    // " with username "li" gives "li"; both null gives "", which the header and card replace with
    // fallback text.
    val name = author?.studioName?.takeIf { it.isNotBlank() } ?: author?.username ?: ""

    Column(
        modifier = Modifier
            .fillMaxSize()
            .vtoolPageBackground()
            .statusBarsPadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GlassIconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            // The weight lets this title column take the width left after the back button, so a
            // long name is cut off with an ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "作者",
                    color = TextSub,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = if (name.isBlank()) "主页" else name,
                    color = TextMain,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(Panel)
                        .padding(16.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A non-blank avatar URL is drawn as a 64dp circle cropped to fill.
                        // Otherwise a tinted circle shows the first character of the name in upper
                        // case, or "?" when the name is empty; for example, "mia" shows "M".
                        val av = author?.avatar
                        if (!av.isNullOrBlank()) {
                            RemoteImage(
                                url = av,
                                modifier = Modifier.size(64.dp).clip(CircleShape),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            Box(
                                modifier = Modifier
                                    .size(64.dp)
                                    .clip(CircleShape)
                                    .background(Blue.copy(alpha = 0.14f)),
                                contentAlignment = Alignment.Center,
                            ) {
                                val ch = name.take(1)
                                Text(
                                    (if (ch.isBlank()) "?" else ch).uppercase(),
                                    color = Blue,
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                        Spacer(Modifier.width(14.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            // While the name is blank, this line shows the load error if there is
                            // one, and otherwise loading text.
                            Text(
                                text = if (name.isBlank()) error ?: "加载中…" else name,
                                color = TextMain,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            val un = author?.username ?: ""
                            // The handle appears only when a studio name took the name slot,
                            // because otherwise the name already equals the username.
                            if (un.isNotBlank() && un != name) {
                                Text("@$un", color = TextSub, fontSize = 12.sp)
                            }
                            // Hides the title badge when it is blank or starts with one fixed
                            // prefix, compared case-sensitively.
                            val badge = author?.equippedTitleLabel
                                ?.takeIf { it.isNotBlank() && !it.startsWith("创始人", ignoreCase = false) }
                            if (!badge.isNullOrBlank()) {
                                Text(badge, color = Blue, fontSize = 12.sp)
                            }
                        }
                    }
                    val bio = author?.bio ?: ""
                    if (bio.isNotBlank()) {
                        Spacer(Modifier.height(12.dp))
                        Text(bio, color = TextSub, fontSize = 13.sp, lineHeight = 18.sp)
                    }
                    Spacer(Modifier.height(12.dp))
                    // Counts the loaded listings, so it reads 0 both while loading and after a
                    // failed listings fetch.
                    Text(
                        "${listings.size} 个已上架资源",
                        color = TextMain,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    if (userId != currentUserId) {
                        Spacer(Modifier.height(12.dp))
                        GlassOutlinedButton(
                            onClick = {
                                // Without a token the caller handles the request instead of following.
                                if (token.isBlank()) {
                                    onExtra()
                                } else if (!followBusy) {
                                    // Set before launching so that a second tap before the
                                    // response arrives is ignored; the finally block clears it
                                    // after success, an error response or an exception.
                                    followBusy = true
                                    scope.launch {
                                        try {
                                            val r = RetrofitClient.apiService.toggleFollow("Bearer $token", userId)
                                            val d = r.body()
                                            val data = d?.data
                                            if (r.isSuccessful && d != null && d.code == 200 && data != null) {
                                                // Takes the follow state from the server's reply
                                                // instead of flipping the local value, so the label
                                                // matches the server even if taps and requests get
                                                // out of step.
                                                following = data.following
                                            } else {
                                                // Error responses show a message that
                                                // RetrofitClient.apiMessage derives from the
                                                // response, with a fixed fallback.
                                                Toast.makeText(
                                                    context,
                                                    RetrofitClient.apiMessage(r, "关注失败"),
                                                    Toast.LENGTH_LONG,
                                                ).show()
                                            }
                                        } catch (e: Exception) {
                                            Toast.makeText(context, e.message ?: "关注失败", Toast.LENGTH_SHORT).show()
                                        } finally {
                                            followBusy = false
                                        }
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth().height(44.dp),
                        ) {
                            Text(
                                text = if (following) "已关注" else "关注作者",
                                color = Blue,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
            }
            // Shows the empty-state row only after the profile has loaded without error and no
            // listings came back. Nothing shows here while the profile is loading or after it
            // failed.
            if (listings.isEmpty() && error == null && author != null) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
                        Text("暂无公开资源", color = TextSub, fontSize = 14.sp)
                    }
                }
            }
            // Keys rows by listing id, so ids must be unique within the list; Compose rejects
            // duplicate keys in a lazy list.
            items(items = listings, key = { it.id }) { dto ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(Panel)
                        .clickable { onMallItemClick(dto.id) }
                        .padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Uses the first resolved cover URL, or null when there is none.
                    // DeviceModels.coverIsRound decides the cover's roundness from the Samsung
                    // flag and the compatible model ids.
                    WatchFaceCover(
                        dto.resolvedCoverUrls.firstOrNull(),
                        DeviceModels.coverIsRound(dto.isSamsung, dto.compatibleModelIds),
                        Modifier.size(56.dp),
                    )
                    Spacer(Modifier.width(12.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            dto.name,
                            color = TextMain,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // Joins a kind label, the price and the compatibility text with " · ",
                        // dropping blank parts. Any kind other than "APP" gets the second label.
                        // Example: kind "APP", price "" and models "A, B" give "应用 · A, B".
                        val sub = listOf(
                            if (dto.kind == "APP") "应用" else "表盘",
                            dto.price,
                            dto.compatibleModelsText,
                        )
                            .filter { s -> !s.isBlank() }
                            .joinToString(" · ")
                        Text(
                            sub,
                            color = TextSub,
                            fontSize = 12.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}
