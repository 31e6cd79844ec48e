/*
 * Holds the selected theme in Compose state, so anything reading currentId or palette recomposes
 * when it changes, and stores the choice by enum name in SharedPreferences. load restores it at
 * startup, and apply changes and saves it.
 */
package com.example.myapplication.ui.theme

import android.content.Context
import androidx.compose.runtime.mutableStateOf

/**
 * 进程级当前主题 id，供 Compose 重组读取；选择持久化在 SharedPreferences [PREFS] 中。
 */
object AppThemeController {
    const val PREFS = "vtoolx_settings"
    const val KEY_THEME = "app_theme_id"

    private val currentIdState = mutableStateOf(AppThemeId.Daylight)

    var currentId: AppThemeId
        get() = currentIdState.value
        private set(value) {
            currentIdState.value = value
        }

    val palette: AppPalette
        get() = palettes.getValue(currentId)

    fun load(context: Context) {
        val stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_THEME, AppThemeId.Daylight.name)
        // A missing, empty or unknown stored name makes valueOf throw, and runCatching then falls
        // back to Daylight.
        currentId = runCatching { AppThemeId.valueOf(stored.orEmpty()) }
            .getOrDefault(AppThemeId.Daylight)
    }

    fun apply(context: Context, id: AppThemeId) {
        // State is updated first, so the UI switches at once while the asynchronous Editor.apply
        // writes the preference.
        currentId = id
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_THEME, id.name)
            .apply()
    }
}
