/*
 * Renders a watch-face cover clipped to a circle or a rounded rectangle. The caller's round flag
 * picks the shape when it is given. Otherwise a LaunchedEffect loads the cover image and sets the
 * remembered inferredRound from the image's width to height ratio. The chosen shape also sets the
 * box's aspect ratio from WatchFaceMetrics. A second overload takes a packed colour and an
 * explicit Composer and forwards to the composable one.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Watch
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.myapplication.Blue
import com.example.myapplication.InkDeep
import com.example.myapplication.api.resolveMediaUrl
import com.example.myapplication.ui.CoverImageLoader
import com.example.myapplication.ui.RemoteImage
import unnamed.asDecompiled

/**
 * 表盘封面：未指定形状时按封面宽高比自动识别圆形 / 方形外观。
 */
@Composable
fun WatchFaceCover(
    url: String?,
    round: Boolean? = null,
    modifier: Modifier = Modifier,
    color: Color = Blue,
) {
    val context = LocalContext.current
    // The state is keyed on url and round, so a new cover starts again from the default. With
    // round null that default is true, so a cover draws round until its image has been measured.
    var inferredRound by remember(url, round) { mutableStateOf(round ?: true) }

    LaunchedEffect(url, round) {
        if (round != null) {
            inferredRound = round
            return@LaunchedEffect
        }
        // If the url doesn't resolve, or the image fails to load or has zero height, inferredRound
        // keeps its current value.
        val mediaUrl = resolveMediaUrl(url) ?: return@LaunchedEffect
        val loader = CoverImageLoader
        val image = loader.peek(mediaUrl) ?: loader.load(context, mediaUrl, 720)
        if (image != null && image.height > 0) {
            // 宽高比接近 1 视为圆屏
            val aspect = image.width.toFloat() / image.height.toFloat()
            // For example, 466×466 gives 1.0 and counts as round, while 432×514 gives about 0.84
            // and counts as square.
            inferredRound = aspect >= 0.92f
        }
    }

    val isRound = round ?: inferredRound
    val aspect = if (isRound) WatchFaceMetrics.roundAspect else WatchFaceMetrics.rectAspect
    val shape = if (isRound) CircleShape else RoundedCornerShape(18.dp)

    Box(
        modifier = modifier
            .aspectRatio(aspect)
            .clip(shape)
            .background(InkDeep),
        contentAlignment = Alignment.Center,
    ) {
        // A null or blank url shows the watch icon tinted with color instead, still in the shape
        // chosen above.
        if (!url.isNullOrBlank()) {
            RemoteImage(url, Modifier.fillMaxSize(), ContentScale.Crop, 420)
        } else {
            Icon(
                Icons.Default.Watch,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = color.copy(alpha = 0.85f),
            )
        }
    }
}

/**
 * The cover as the decompiled list rows call it, with an explicit composer: bit 3 of [default]
 * leaves [color] (a packed colour) at its default.
 */
fun WatchFaceCover(url: String?, round: Boolean?, modifier: Modifier, color: Long, composer: Composer, changed: Int, default: Int) {
    // With default = 8, color is ignored and Blue is used; otherwise the Long is read as a packed
    // Color value.
    val content: @Composable () -> Unit = {
        WatchFaceCover(url, round, modifier, if (default and 8 != 0) Blue else Color(color.toULong()))
    }
    content.asDecompiled<(Composer, Int) -> Unit>()(composer, 0)
}
