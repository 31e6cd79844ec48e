/*
 * Adds one rounded panel card per install record to a lazy list, showing the file name with a
 * completion status, then the watch name with a timestamp, then a detail line. As a LazyListScope
 * extension built on items, it is called inside a lazy list's content block rather than composed
 * directly, and each record becomes its own lazily composed entry.
 */
package com.example.myapplication.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.panel
import com.example.myapplication.pink
import com.example.myapplication.green
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import com.example.myapplication.zz.InstallRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun LazyListScope.InstallRecordItem(records: List<InstallRecord>) = items(records) { record ->
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(panel)
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight of 1f gives the file name all width left after the status label, so a
                // long name is cut to one line with an ellipsis instead of pushing the status off
                // the row.
                Text(
                    record.fileName,
                    Modifier.weight(1f),
                    color = textMain,
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.width(10.dp))
                // The status label and its colour both follow record.ok: green when true, pink
                // when false.
                Text(
                    if (record.ok) "已完成" else "未完成",
                    color = if (record.ok) green else pink,
                    fontSize = 12.sp
                )
            }
            Spacer(Modifier.height(6.dp))
            /**
             * Date(record.at) reads epoch milliseconds, and the pattern drops the year, so a
             * record from noon on March 5 shows as 03-05 12:00 in the default locale and time
             * zone.
             */
            val sdf = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
            Text(
                text = "${record.watchName} · ${sdf.format(Date(record.at))}",
                color = textSub,
                fontSize = 12.sp
            )
            /**
             * The detail is capped at two lines, then ellipsized.
             */
            Text(
                record.detail,
                color = textSub,
                fontSize = 12.sp,
                lineHeight = 18.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
