package com.example.myapplication

import androidx.annotation.DrawableRes

/**
 * 底部导航栏的一个标签项；未指定时 [tabIndex] 为 -1。
 */
data class BottomTab(val label: String, @DrawableRes val iconRes: Int, val tabIndex: Int = -1)
