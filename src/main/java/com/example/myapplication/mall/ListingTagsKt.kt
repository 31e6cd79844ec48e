/*
 * Renders the listing tags from ListingTags.all as two pickers. ListingTagChips is a wrapping
 * multi-select chip group, and MallTagStrip is a horizontal single-select strip of icon circles
 * headed by an "all" entry. Neither keeps selection state: the caller passes the current selection
 * in and must apply the ids reported through the callbacks. MallTagStrip draws each circle with
 * the private TagCircle.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.R
import com.example.myapplication.textMain
import com.example.myapplication.textSub

/**
 * Multi-select chips: a chip is on when its tag id is in tags. A click only reports the id, so
 * toggling it in or out of the set is up to the caller, and the chip redraws when a new set
 * arrives.
 */
@Composable
fun ListingTagChips(
    tags: Set<String>,
    onTagClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        for (t in ListingTags.all) {
            val on = t.id in tags
            // An on chip gets an 18%-alpha tint fill, a full-tint border and bold tint text. An
            // off chip stays transparent with a 28%-alpha tint border and textMain text.
            Text(
                text = t.label,
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(if (on) t.tint.copy(alpha = 0.18f) else Color.Transparent)
                    .border(1.dp, if (on) t.tint else t.tint.copy(alpha = 0.28f), RoundedCornerShape(14.dp))
                    .clickable { onTagClick(t.id) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = if (on) t.tint else textMain,
                fontSize = 13.sp,
                fontWeight = if (on) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}

/** 商城页顶部标签栏，单选筛选 */
@Composable
fun MallTagStrip(
    selected: String?,
    onSelect: (String?) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The "all" entry counts as selected for null and for blank strings alike, and it always
        // reports null. A blank selection therefore lights it and no tag unless some tag id is
        // itself blank.
        item {
            TagCircle(
                text = "全部",
                selected = selected.isNullOrBlank(),
                iconRes = R.drawable.ic_tag_all,
                onClick = { onSelect(null) }
            )
        }
        // Ids double as LazyRow keys, so they must be unique within ListingTags.all. Tapping the
        // already selected tag sends null, deselecting back to "all"; tapping any other tag sends
        // its id.
        items(items = ListingTags.all, key = { it.id }) { tag ->
            TagCircle(
                text = tag.label,
                selected = selected == tag.id,
                iconRes = tag.iconRes,
                onClick = { onSelect(if (selected == tag.id) null else tag.id) }
            )
        }
    }
}

/**
 * A 56dp tappable icon-over-label cell. indication = null removes the press ripple, so selection
 * shows only through the label's color and weight.
 */
@Composable
private fun TagCircle(text: String, selected: Boolean, iconRes: Int, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .size(56.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Clipping happens at 46dp before the 5dp padding, so the icon is fitted into the inner
        // 36dp of the circle.
        Image(
            painter = painterResource(iconRes),
            contentDescription = text,
            modifier = Modifier
                .size(46.dp)
                .clip(CircleShape)
                .padding(5.dp),
            contentScale = ContentScale.Fit
        )
        Text(
            text = text,
            modifier = Modifier.padding(top = 6.dp),
            color = if (selected) textMain else textSub,
            fontSize = 11.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
