/*
 * Draws one row of the mall chart: rank number, a circular image tile, title and brand, and a
 * watch face preview. Blank URLs count as missing; the tile then shows a letter, and the preview
 * falls back to fallbackImage and then to WatchFaceCover. Taps on the row go to onClick, while the
 * tile and the brand line go to onImageTap when it is given. MallChartRowStatics lets callers that
 * pass a Composer and bit masks draw the same row.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.blue
import com.example.myapplication.textMain
import com.example.myapplication.ui.RemoteImage

/**
 * 차트 행 — 순위 번호 + 원형 이미지 타일 + 제목·브랜드 + 워치 페이스 커버.
 * 행 전체 탭은 [onClick], 이미지 타일과 브랜드 텍스트 탭은 [onImageTap](있을 때만).
 */
@Composable
fun MallChartRow(
    rank: Int? = null,
    primaryText: String,
    brandText: String,
    imageUrl: String?,
    watchFaceUrl: String?,
    fallbackImage: String?,
    accent: Color,
    onClick: () -> Unit,
    onImageTap: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Blank strings become null so they count as having no image, e.g. "" or "  " gives the letter
    // fallback.
    val styledImageUrl = imageUrl?.ifBlank { null }
    // A null or blank watchFaceUrl falls back to fallbackImage, which may itself be blank and is
    // checked again in the preview box.
    val effectiveWatchFaceUrl = watchFaceUrl?.ifBlank { null } ?: fallbackImage
    // clickable comes before padding, so the padded edges of the row also respond to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 상위 3위까지만 진하게.
        Text(
            text = rank?.toString() ?: "",
            modifier = Modifier.width(32.dp),
            color = textMain.copy(alpha = if (rank != null && rank <= 3) 1f else 0.45f),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // 원형 이미지 타일 — onImageTap이 있을 때만 탭 가능.
        Box(
            modifier = Modifier
                .size(58.dp)
                .clip(CircleShape)
                .background(accent.copy(alpha = 0.12f))
                .then(if (onImageTap != null) Modifier.clickable(onClick = onImageTap) else Modifier),
            contentAlignment = Alignment.Center,
        ) {
            // Without an image the tile shows a letter: brand nova gives N, a blank brand uses the
            // title's first character, and if both are blank the tile shows no text.
            if (styledImageUrl != null) {
                RemoteImage(styledImageUrl, Modifier.fillMaxSize(), ContentScale.Crop, 160)
            } else {
                // 이미지가 없으면 브랜드(없으면 제목)의 첫 글자.
                Text(
                    text = brandText.take(1).ifBlank { primaryText.take(1) }.uppercase(),
                    color = accent,
                    fontWeight = FontWeight.Bold,
                    fontSize = 20.sp,
                )
            }
        }
        Spacer(Modifier.width(14.dp))
        // 제목 · 브랜드
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                primaryText,
                color = textMain,
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The brand line and its spacer appear only for non-blank brand text; with onImageTap
            // set, taps on it go there instead of the row's onClick.
            if (brandText.isNotBlank()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    "by $brandText",
                    modifier = if (onImageTap != null) Modifier.clickable(onClick = onImageTap) else Modifier,
                    color = blue,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        // 워치 페이스 미리보기 — 이미지가 없으면 기본 커버.
        Box(
            modifier = Modifier
                .size(76.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(accent.copy(alpha = 0.1f)),
        ) {
            // The extra isNotBlank check covers a blank fallbackImage, which the ifBlank on the
            // line above does not filter.
            if (effectiveWatchFaceUrl != null && effectiveWatchFaceUrl.isNotBlank()) {
                RemoteImage(effectiveWatchFaceUrl, Modifier.fillMaxSize(), ContentScale.Crop, 320)
            } else {
                WatchFaceCover(null, false, Modifier.fillMaxSize(), accent)
            }
        }
    }
}

/** `MallChartRowKt.x` as the decompiled chart items write it (the facade class is seen by Java only). */
typealias MallChartRowKt = MallChartRowStatics

/**
 * Holds one function that takes the row's arguments plus a Composer and two masks. When the 512
 * bit is set in defaults, plain Modifier is used and the given modifier is ignored; otherwise a
 * null modifier also becomes Modifier, e.g. defaults 512 gives Modifier and defaults 0 with a
 * non-null modifier passes it through. The onClick and onImageTap callbacks may return values, so
 * they are wrapped in lambdas that discard the result.
 */
object MallChartRowStatics {
    /** [MallChartRow] with the composer and masks in hand; bit 9 of [defaults] stands for the default modifier. */
    @Suppress("UNCHECKED_CAST")
    fun MallChartRow_ueL0Wzs(
        rank: Int?,
        primaryText: String,
        brandText: String,
        imageUrl: String?,
        watchFaceUrl: String?,
        fallbackImage: String?,
        accent: Color,
        onClick: () -> Any?,
        onImageTap: (() -> Any?)?,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        // The composable lambda is cast to a function of Composer and Int and called with the
        // given composer and 0, so the row is emitted into the caller's composition.
        val row: @Composable () -> Unit = {
            MallChartRow(
                rank, primaryText, brandText, imageUrl, watchFaceUrl, fallbackImage, accent, { onClick() },
                onImageTap?.let { tap -> { tap() } }, if (defaults and 512 != 0) Modifier else modifier ?: Modifier,
            )
        }
        (row as (Composer, Int) -> Unit)(composer, 0)
    }
}
