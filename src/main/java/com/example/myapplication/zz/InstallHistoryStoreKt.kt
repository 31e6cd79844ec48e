/*
 * Draws a panel listing up to six of the given install records, in the order passed, with an
 * optional clear action in the header. Each row shows the file name, the kind, a brand label, the
 * watch name and a success or failure tag. Only rows for failed installs whose staged file still
 * exists react to taps, and a tap hands that record to onInstallAgain.
 */
@file:JvmName("InstallHistoryStoreKt")

package com.example.myapplication.zz

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.ui.glassPanel
import com.example.myapplication.zz.ui.theme.VToolThemeColors
import java.io.File

@Composable
fun RecentInstallList(
    records: List<InstallRecord>,
    onInstallAgain: (InstallRecord) -> Unit,
    onClear: (() -> Unit)? = null
) {
    // An empty list draws nothing at all, so the header and its clear action disappear as well.
    if (records.isEmpty()) return
    val accent = VToolThemeColors.accent
    val text = VToolThemeColors.text
    val muted = VToolThemeColors.muted
    val ok = VToolThemeColors.ok
    val danger = VToolThemeColors.danger

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .glassPanel(18.dp)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "最近安装",
                modifier = Modifier.weight(1f),
                color = accent,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
            // The clear label is left out entirely when no callback is given.
            if (onClear != null) {
                Text(
                    "清除",
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onClear)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = muted,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // Records after the sixth stay in storage but are not shown here.
        records.take(6).forEach { record ->
            // Only failed installs whose file still exists can be started again
            val canRetry = !record.ok && File(record.path).exists()
            // The click is disabled rather than removed, so successful rows and rows whose file is
            // gone still render but ignore taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .clickable(enabled = canRetry) { onInstallAgain(record) }
                    .padding(vertical = 4f.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(record.fileName, color = text, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1)
                    // The brand is shown as one of two labels: the single matched value gets the
                    // first, and every other value, empty included, shows the second.
                    Text(
                        "${record.kind} · ${if (record.brand == "samsung") "三星" else "vivo"} · ${record.watchName}",
                        color = muted,
                        fontSize = 11.sp,
                        maxLines = 1
                    )
                }
                // Failed rows always show the retry wording, even when canRetry is false because
                // the file no longer exists.
                Text(
                    if (record.ok) "成功" else "失败 重试",
                    color = if (record.ok) ok else danger,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
