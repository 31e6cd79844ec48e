/*
 * Lists the selectable themes with their display title and subtitle. The constant name is what
 * AppThemeController persists, so renaming a constant makes saved choices fall back to Daylight.
 */
package com.example.myapplication.ui.theme

/** 应用支持的配色方案。 */
enum class AppThemeId(
    val title: String,
    val subtitle: String,
) {
    Daylight(title = "浅色", subtitle = "蓝紫日间"),
    QuietNight(title = "暗色", subtitle = "蓝紫夜间"),
    LiquidGlass(title = "液态玻璃", subtitle = "浅色 · 透镜模糊"),
    PrismGlass(title = "棱镜玻璃", subtitle = "深色 · 色散折射"),
}
