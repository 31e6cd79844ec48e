/*
 * Builds an about-and-support page in Jetpack Compose: a fixed header row with a back button and
 * title, then a scrolling list with an app card showing the caller's version string, followed by
 * four tappable rows. The screen holds no state of its own. Every action is a callback passed in,
 * so navigation, feedback and update checks all happen in the caller. SupportRow draws each list
 * row and forwards its tap to the callback it was given.
 */
package com.example.myapplication.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Watch
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.Bg
import com.example.myapplication.Blue
import com.example.myapplication.Panel
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub

@Composable
fun SupportScreen(
    versionName: String,
    onOpenProfile: () -> Unit,
    onOpenUserAgree: () -> Unit,
    onOpenPrivacy: () -> Unit,
    onStartFeedback: () -> Unit,
    onCheckUpdate: () -> Unit,
) {
    // Background is applied before the status-bar and navigation-bar insets, so the Bg color fills
    // behind the system bars while the content stays inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Bg)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // The header sits outside the LazyColumn, so it stays in place while the list below it
        // scrolls.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button invokes onOpenProfile, so leaving this screen goes wherever the
            // caller's handler sends it.
            IconButton(onClick = onOpenProfile) {
                // The button's content comes from backIcon on the singleton holder, called with
                // the current composer.
                `ComposableSingletons$SupportScreenKt`.backIcon(currentComposer, 0)
            }
            Text(
                "关于与支持",
                color = TextMain,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // contentPadding adds 20 dp around the whole list. spacedBy adds 14 dp between adjacent
        // items, including between the card and the first row.
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(14.dp),
        ) {
            item {
                // Clip comes before background, so the Panel color takes the 26 dp rounded shape.
                // Padding comes after it, so the inner content stays inside the card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(26.dp))
                        .background(Panel)
                        .padding(26.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null contentDescription marks the icon as decorative for accessibility
                    // services.
                    Icon(
                        Icons.Filled.Watch,
                        contentDescription = null,
                        tint = Blue,
                        modifier = Modifier.size(48.dp),
                    )
                    Spacer(Modifier.height(14.dp))
                    Text(
                        "WearHub",
                        color = TextMain,
                        fontSize = 27.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        "腕上灵感，每天不同",
                        color = TextSub,
                        fontSize = 13.sp,
                    )
                    Spacer(Modifier.height(12.dp))
                    // versionName is shown exactly as passed, after the label, with no formatting.
                    Text("版本 $versionName", color = TextSub, fontSize = 12.sp)
                }
            }
            // The rows appear in this order, and each row triggers only the callback passed to it.
            item { SupportRow("检查更新", "让体验保持最新", onCheckUpdate) }
            item { SupportRow("意见反馈", "告诉我们你的问题与想法", onStartFeedback) }
            item { SupportRow("用户协议", "服务使用条款", onOpenUserAgree) }
            item { SupportRow("隐私政策", "了解个人信息处理规则", onOpenPrivacy) }
        }
    }
}

/**
 * Draws one rounded, clickable panel with a title, a subtitle and a trailing arrow, and calls
 * onClick on tap.
 */
@Composable
private fun SupportRow(title: String, subtitle: String, onClick: () -> Unit) {
    // Modifier order matters here. Clip before clickable keeps the ripple inside the rounded
    // shape, and clickable before padding makes the padded area tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Panel)
            .clickable(onClick = onClick)
            .padding(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the arrow does not use, which pins the
        // arrow to the right edge and makes long text wrap instead of pushing the arrow out.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = TextMain,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(subtitle, color = TextSub, fontSize = 12.sp)
        }
        Icon(
            Icons.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = TextSub,
        )
    }
}
