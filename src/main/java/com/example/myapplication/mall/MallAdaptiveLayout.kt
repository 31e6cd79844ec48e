package com.example.myapplication.mall

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** 商城页在不同宽度下的网格与留白。 */
data class MallAdaptiveLayout(
    val columns: Int,
    val pagePad: Dp,
    val rowGap: Dp,
    val colGap: Dp,
    val coverFraction: Float,
    val bannerHeight: Dp,
    val titleSp: TextUnit,
    val metaSp: TextUnit
)
