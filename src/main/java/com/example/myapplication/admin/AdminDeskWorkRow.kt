/*
 * Draws one store listing of a lazy list as a tappable card. The top row holds an optional cover,
 * the name, a studio and kind line, and DeskStatus for the listing's status. A hint line sits
 * below that row. Tapping the card passes the listing and selectedWork to WorkSelectAction, and
 * the row itself holds no state.
 */
package com.example.myapplication.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.blue
import com.example.myapplication.panel
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import com.example.myapplication.ui.RemoteImage

@Composable
internal fun LazyItemScope.AdminDeskWorkRow(
    items: List<MallListingDto>,
    index: Int,
    selectedWork: MutableState<MallListingDto?>
) {
    // Indexes the list directly, so index must lie within items or this throws.
    val w = items[index]
    // Clip comes before clickable, so the tap ripple follows the rounded corners. Clickable comes
    // before padding, so the padded area also reacts to taps.
    Column(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(panel)
            .clickable(onClick = WorkSelectAction(w, selectedWork))
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the first resolved cover is shown. With an empty list, both the image and its
            // spacer are skipped and the text starts at the card's inner edge.
            val cover = w.resolvedCoverUrls.firstOrNull()
            if (cover != null) {
                RemoteImage(cover, Modifier.size(68.dp).clip(RoundedCornerShape(16.dp)))
                Spacer(Modifier.width(14.dp))
            }
            Column(Modifier.weight(1f)) {
                Text(
                    w.name,
                    color = textMain,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                val studioName = w.studioName
                // A blank studioName, such as "  ", falls back to developerName.
                val studio = if (studioName.isBlank()) w.developerName else studioName
                // Any kind other than exactly "APP" gets the 表盘 label, including lowercase or
                // empty values.
                val kindLabel = if (w.kind == "APP") "应用" else "表盘"
                Text(
                    "$studio · $kindLabel",
                    color = textSub,
                    fontSize = 12.sp,
                    lineHeight = 18.sp
                )
            }
            // Placed after the weighted column, so it keeps its own width at the row's right end.
            DeskStatus(w.status)
        }
        Spacer(Modifier.height(12.dp))
        Text(
            "查看资料与预览 →",
            color = blue,
            fontSize = 12.sp
        )
    }
}
