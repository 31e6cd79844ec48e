/*
 * Renders one author row in a lazy list. The entry at index is cast to a triple of id, name and
 * avatar url. The row shows either the remote avatar or a letter badge, beside the name. Tapping
 * the row calls onAuthorClick with that id through a remembered MallAuthorClick.
 */
package com.example.myapplication

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.ui.RemoteImage
import unnamed.sw0
import unnamed.*
import androidx.compose.ui.text.font.FontWeight

internal class MallItemsContent(private val items: List<Any>,private val onAuthorClick: (Int) -> Unit,) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
      // Each entry is (user id, display name, avatar url).
      val aid = items[index] as Triple<*, *, *>
      // Going through Number accepts any numeric id type, but a non-number first element throws
      // ClassCastException.
      val uid = (aid.first as Number).toInt()
      val displayName = aid.second as String
      // A null or blank url falls back to the initial-letter badge below.
      val avatarUrl = aid.third as String?
      val sideInset = 16.dp
      val authorPadding = 10.dp

      // sideInset doubles as the panel's corner radius. Padding follows clickable, so the padded
      // area also takes taps. The handler is remembered on callback and uid, so it stays the same
      // object until either changes.
      Row(
        modifier = Modifier.fillMaxWidth()
          .background(Panel, RoundedCornerShape(sideInset))
          .clickable(onClick = remember(onAuthorClick, uid) { MallAuthorClick(onAuthorClick, uid) })
          .padding(authorPadding),
        verticalAlignment = Alignment.CenterVertically,
      ) {
          if (!avatarUrl.isNullOrBlank()) {
            RemoteImage(avatarUrl, Modifier.size(48.dp).clip(CircleShape), sw0.a.a)
          } else {
            val avModifier = Modifier.size(48.dp)
            Box(
              modifier = avModifier.clip(CircleShape).background(Blue.copy(alpha = 0.14f)),
              contentAlignment = Alignment.Center,
            ) {
              // take(1) on an empty name gives an empty badge rather than throwing.
              Text(displayName.take(1).uppercase(), color = Blue, fontWeight = FontWeight.Bold)
            }
          }
          Spacer(Modifier.width(12.dp))
          // weight(1f) gives the text column whatever width is left after the avatar and spacer.
          Column(modifier = Modifier.weight(1f)) {
            // Long names are cut to one line ending in an ellipsis.
            Text(displayName, color = TextMain, fontSize = 15.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1)
            Text("查看主页与资源", color = TextSub, fontSize = 12.sp)
          }
      }
  }
}
