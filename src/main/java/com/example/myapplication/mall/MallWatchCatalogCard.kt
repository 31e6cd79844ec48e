/*
 * Draws a home-grid catalogue card inside an object, so callers reach it as
 * MallWatchCatalogCardKt. The composable stacks a square cover, which always gets true as its
 * second argument, a one-line name, and a like row. The like row has its own click target that
 * calls onLike instead of the card's onClick. The second overload carries its own JVM name. It
 * adapts the Any?-returning callbacks to Unit callbacks, picks the modifier from the default bits,
 * and runs the first overload through a (Composer, Int) function cast with the supplied composer.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.Panel
import com.example.myapplication.Pink
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub
import unnamed.asDecompiled

/**
 * The watch catalogue card of the home grid: cover, name and a like that counts. Its decompiled caller
 * names it through the facade MallWatchCatalogCardKt.
 */
object MallWatchCatalogCardKt {
    @Composable
    fun MallWatchCatalogCard(name: String, coverUrl: String?, likes: Int, liked: Boolean, onClick: () -> Unit, onLike: () -> Unit, modifier: Modifier = Modifier) {
        // The caller's modifier comes first. clip precedes background so the fill is rounded, and
        // clickable precedes padding so the padded edge is tappable too.
        Column(modifier.clip(RoundedCornerShape(14.dp)).background(Panel).clickable(onClick = onClick).padding(8.dp)) {
            WatchFaceCover(coverUrl, true, Modifier.fillMaxWidth().aspectRatio(1f))
            Text(name, color = TextMain, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The inner clickable takes taps on the like row, so liking does not also open the
            // card.
            Row(Modifier.clickable(onClick = onLike), verticalAlignment = Alignment.CenterVertically) {
                // A filled heart in Pink when liked, an outline heart in TextSub otherwise. The
                // count is printed as given, so it changes only when the caller passes new values.
                Text(if (liked) "♥ $likes" else "♡ $likes", color = if (liked) Pink else TextSub, fontSize = 12.sp)
            }
        }
    }

    /** The decompiled call: modifier defaulted by bit 6 of [default]. */
    @JvmName("MallWatchCatalogCardDecompiled")
    fun MallWatchCatalogCard(
        name: String, coverUrl: String?, likes: Int, liked: Boolean, onClick: () -> Any?, onLike: () -> Any?,
        modifier: Modifier?, composer: Composer, changed: Int, default: Int,
    ) {
        // When bit 64 of default is set, a plain Modifier is used even if one was passed.
        // Otherwise the passed modifier is used, or Modifier when it is null. For example, default
        // 64 with a padded modifier gives Modifier, and default 0 with a padded modifier keeps the
        // padding.
        val content: @Composable () -> Unit = {
            MallWatchCatalogCard(name, coverUrl, likes, liked, { onClick() }, { onLike() }, if (default and 64 != 0) Modifier else modifier ?: Modifier)
        }
        // Calls the cast function with the given composer and 0. The changed and default flags are
        // not passed on.
        content.asDecompiled<(Composer, Int) -> Unit>()(composer, 0)
    }
}
