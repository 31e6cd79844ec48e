package com.example.myapplication.mall

import androidx.compose.ui.graphics.Color


/** 分类标签：预设词库的单个条目 */
data class ListingTag(
    /** 稳定英文标识 */
    val id: String,
    /** 中文显示名 */
    val label: String,
    /** 标签颜色 */
    val tint: Color,
    /** 图标（drawable id） */
    val iconRes: Int
)
