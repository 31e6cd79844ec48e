/*
 * Renders a listing as a tappable rounded card: a square box holding the first resolved cover,
 * with a rank badge pinned to its top-left corner when a rank is given, then the name on one
 * ellipsised line and the price beneath it. The second overload takes an explicit Composer and
 * changed flags. It wraps a call to the first overload in a composable lambda, casts that lambda
 * to a (Composer, Int) function and invokes it with the supplied composer.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import com.example.myapplication.Blue
import com.example.myapplication.CardWhite
import com.example.myapplication.Panel
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub
import com.example.myapplication.api.MallListingDto
import unnamed.asDecompiled

/** A listing on a home shelf: its cover (with the chart rank, if any), name and price. */
@Composable
fun HomeResourceCard(item: MallListingDto, rank: Int?, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier is applied first, outside everything else. clip comes before
    // background so the panel fill is rounded. clickable comes before padding, so the whole card,
    // including its 8 dp inner margin, is the touch target.
    Column(modifier.clip(RoundedCornerShape(14.dp)).background(Panel).clickable(onClick = onClick).padding(8.dp)) {
        Box(Modifier.fillMaxWidth().aspectRatio(1f)) {
            // The second argument is false only when kind equals APP ignoring case, so "app"
            // counts too; watch faces and any other kind pass true. With no resolved covers,
            // firstOrNull passes null.
            WatchFaceCover(item.resolvedCoverUrls.firstOrNull(), !item.kind.equals("APP", ignoreCase = true), Modifier.fillMaxWidth())
            // Any non-null rank is drawn exactly as given, so 0 or a negative rank still gets a
            // badge.
            if (rank != null) {
                Text(
                    "$rank", color = CardWhite, fontSize = 11.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.align(Alignment.TopStart).clip(RoundedCornerShape(6.dp)).background(Blue).padding(horizontal = 6.dp),
                )
            }
        }
        Text(item.name, color = TextMain, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(item.price, color = TextSub, fontSize = 11.sp)
    }
}

/** [HomeResourceCard] in the form the decompiled shelf items call it. */
fun HomeResourceCard(item: MallListingDto, rank: Int?, modifier: Modifier, onClick: () -> Unit, composer: Composer, changed: Int) {
    // The lambda captures all four arguments. The changed value received here is not passed on;
    // the cast function below is called with 0 instead.
    val content: @Composable () -> Unit = { HomeResourceCard(item, rank, modifier, onClick) }
    content.asDecompiled<(Composer, Int) -> Unit>()(composer, 0)
}
