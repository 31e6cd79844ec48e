/*
 * Screen pixel sizes; rectAspect works out to 432 / 514 ≈ 0.84 against roundAspect 1.
 */
package com.example.myapplication.mall

object WatchFaceMetrics {
    const val RoundPx = 466
    const val VivoRectW = 432
    const val VivoRectH = 514

    /** 表盘圆形 / 方形封面宽高比（宽 / 高） */
    const val roundAspect = 1f
    val rectAspect = VivoRectW / VivoRectH.toFloat()
}
