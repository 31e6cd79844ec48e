/*
 * Shows network images in Compose by resolving a URL with resolveMediaUrl, seeding the bitmap from
 * CoverImageLoader.peek, then loading it with CoverImageLoader.load inside a LaunchedEffect. The
 * bitmap lives in Compose state, so the result of the effect triggers recomposition. RemoteImage
 * fills whatever box the caller sizes and shows a translucent grey background behind the image.
 * RemoteFitImage sizes itself from the bitmap's aspect ratio under a height cap, and
 * MallCoverImage calls it with its own defaults.
 */
package com.example.myapplication.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.example.myapplication.GrayLight
import com.example.myapplication.api.resolveMediaUrl

@Composable
fun RemoteImage(
    url: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    maxPx: Int = 0,
) {
    val context = LocalContext.current
    val resolved = remember(url) { resolveMediaUrl(url) }
    val density = LocalDensity.current
    // With maxPx left at 0 on a density-2 screen, 240.dp becomes 480 px, and that value is passed
    // to the loader as the size limit.
    val targetMaxPx = if (maxPx > 0) maxPx else with(density) { 240.dp.roundToPx() }
    // Keyed on both the URL and the size, so a new size resets the state to the peek result and
    // then decodes again.
    var bitmap by remember(resolved, targetMaxPx) {
        mutableStateOf(resolved?.let(CoverImageLoader::peek))
    }
    LaunchedEffect(resolved, targetMaxPx) {
        // A null or blank URL skips loading and keeps whatever peek returned, which for a null URL
        // is null.
        if (resolved.isNullOrBlank()) return@LaunchedEffect
        // 加载失败时保留已有的缓存图
        bitmap = CoverImageLoader.load(context, resolved, targetMaxPx) ?: bitmap
    }
    // The grey background stays visible while the bitmap is null, so the Box works as a
    // placeholder of the caller's size.
    Box(
        modifier = modifier
            .background(GrayLight.copy(alpha = 0.35f)),
        contentAlignment = Alignment.Center,
    ) {
        val b = bitmap
        if (b != null) {
            Image(
                bitmap = b,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale,
            )
        }
    }
}

/** 圆角图片：按图片宽高比等比显示，高度不超过 maxHeight */
@Composable
fun RemoteFitImage(
    url: String?,
    modifier: Modifier = Modifier,
    maxHeight: Dp = 480.dp,
    decodeMaxPx: Int = 1080,
    roundedCornerDp: Dp = 12.dp,
    fillWidth: Boolean = false,
) {
    val context = LocalContext.current
    val resolved = remember(url) { resolveMediaUrl(url) }
    val density = LocalDensity.current
    val maxHeightPx = with(density) { maxHeight.roundToPx() }

    // Keyed only by the URL, so a change to maxHeight keeps the current bitmap.
    var bitmap by remember(resolved) {
        mutableStateOf(resolved?.let(CoverImageLoader::peek))
    }
    LaunchedEffect(resolved, maxHeightPx) {
        if (resolved.isNullOrBlank()) return@LaunchedEffect
        // A bitmap that is already present, from peek or an earlier load, is never decoded again,
        // even when maxHeightPx changes.
        if (bitmap == null) {
            // With the default 480.dp at density 3, maxHeightPx is 1440, so 1440 is used instead
            // of 1080.
            val decodeBig = maxOf(decodeMaxPx, maxHeightPx)
            bitmap = CoverImageLoader.load(context, resolved, decodeBig)
        }
    }

    val shape = RoundedCornerShape(roundedCornerDp)
    val b = bitmap
    // With fillWidth set, the caller's modifier alone decides the size, and only the rounded clip
    // is added.
    val imageModifier = if (fillWidth) {
        modifier
            .clip(shape)
    } else {
        val boxMod = modifier
            .fillMaxWidth()
            .then(
                if (b != null) {
                    // Height is clamped to 1 so a zero-height bitmap cannot divide by zero. The cap
                    // comes first; an image taller than it is sized from the cap and centred.
                    val ar = b.width.toFloat() / b.height.coerceAtLeast(1)
                    Modifier
                        .heightIn(max = maxHeight)
                        .aspectRatio(ar, matchHeightConstraintsFirst = true)
                } else {
                    // Fixed height while loading, so the placeholder takes up space before the
                    // aspect ratio is known.
                    Modifier
                        .height(120.dp)
                },
            )
        boxMod.clip(shape)
    }
    if (b != null) {
        // ContentScale.Fit shows the whole image inside the clipped box without cropping.
        Image(
            bitmap = b,
            contentDescription = null,
            modifier = imageModifier,
            contentScale = ContentScale.Fit,
        )
    } else {
        Box(
            modifier = imageModifier.background(GrayLight.copy(alpha = 0.35f)),
        )
    }
}

/** 商城卡片：图本身按比例内等比，卡片包住图（不裁切） */
@Composable
fun MallCoverImage(
    url: String?,
    modifier: Modifier = Modifier,
    maxHeight: Dp = 240.dp,
    roundedCornerDp: Dp = 12.dp,
    fillWidth: Boolean = false,
) {
    // Same layout as RemoteFitImage, with the decode limit set to 1280 px; the 240.dp height cap
    // usually leaves 1280 as the larger value.
    RemoteFitImage(
        url = url,
        modifier = modifier,
        maxHeight = maxHeight,
        decodeMaxPx = 1280,
        roundedCornerDp = roundedCornerDp,
        fillWidth = fillWidth,
    )
}
