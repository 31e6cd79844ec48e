/*
 * Draws the header and list pieces of a catalog screen as stateless Compose functions.
 * CatalogMasthead, CatalogSectionLabel and CatalogTocRow each end with CatalogRule, so every block
 * closes with the same thin grayLight divider. Text uses the shared textMain and textSub colors.
 * CatalogSteps lays a list of step labels out side by side and numbers each one. None of these
 * keeps state, and they can be called in any order within a composition.
 */
package com.example.myapplication.ui.catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.grayLight
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import unnamed.runComposable

/**
 * Stacks a small kicker line over a large bold title. A non-blank description sits to the right of
 * the title in the same row.
 */
@Composable
fun CatalogMasthead(
    kicker: String,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth()) {
        Text(kicker, color = textSub, fontSize = 12.sp, letterSpacing = 1.sp)
        Spacer(Modifier.size(8.dp))
        // Bottom alignment keeps the short description level with the last line of a title that
        // wraps.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
            // Weight 1f gives the title all the width the description leaves over, so a long title
            // wraps instead of pushing the description out.
            Text(
                title,
                color = textMain,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 40.sp,
                modifier = Modifier.weight(1f),
            )
            // A blank or whitespace-only description draws nothing, and the title then fills the
            // whole row.
            if (description.isNotBlank()) {
                Text(
                    description,
                    color = textSub,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(bottom = 6.dp),
                )
            }
        }
        Spacer(Modifier.size(14.dp))
        CatalogRule()
    }
}

/**
 * Uses the same kicker text style as CatalogMasthead, with a divider below.
 */
@Composable
fun CatalogSectionLabel(label: String, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth()) {
        Text(label, color = textSub, fontSize = 12.sp, letterSpacing = 1.sp)
        Spacer(Modifier.size(8.dp))
        CatalogRule()
    }
}

/**
 * This 0.5.dp hairline is the closing line for the masthead, the section label and each
 * table-of-contents row.
 */
@Composable
fun CatalogRule(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier.fillMaxWidth(),
        thickness = 0.5.dp,
        color = grayLight,
    )
}

/**
 * The clickable area covers the row above the rule, including its 16.dp vertical padding. The rule
 * below lies outside the click area.
 */
@Composable
fun CatalogTocRow(
    title: String,
    subtitle: String,
    caption: String? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title sits in a fixed 40.dp column so titles line up across stacked rows. A
            // longer title wraps within that width.
            Text(
                title,
                color = textSub,
                fontSize = 12.sp,
                modifier = Modifier.width(40.dp),
            )
            Column(Modifier.weight(1f)) {
                Text(
                    subtitle,
                    color = textMain,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The caption shows only when it is non-null and not blank. It is cut to one line
                // with an ellipsis.
                if (caption != null && caption.isNotBlank()) {
                    Spacer(Modifier.size(3.dp))
                    Text(
                        caption,
                        color = textSub,
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        CatalogRule()
    }
}

/** CatalogSteps as decompiled callers call it, with an explicit composer (mask bit 1 = modifier). */
@JvmName("CatalogStepsDecompiled")
fun CatalogSteps(steps: List<String>, modifier: Modifier?, composer: Composer, changed: Int, default: Int) =
    composer.runComposable { CatalogSteps(steps, if (default and 2 != 0 || modifier == null) Modifier else modifier) }

@Composable
fun CatalogSteps(steps: List<String>, modifier: Modifier = Modifier) {
    // spacedBy(0.dp) leaves no gap between the step columns.
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.Start),
    ) {
        // Each step gets equal weight, so n steps split the width evenly; three steps get a third
        // each. An empty list draws an empty row.
        steps.forEachIndexed { i, step ->
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                // The index is 1-based and zero-padded to two digits: the first step shows "01",
                // the tenth "10", the hundredth "100".
                Text(
                    "%02d".format(i + 1),
                    color = textSub,
                    fontSize = 11.sp,
                )
                Spacer(Modifier.size(6.dp))
                Text(
                    step,
                    color = textMain,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 18.sp,
                )
            }
        }
    }
}
