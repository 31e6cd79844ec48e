/*
 * Keeps the preference file name and its key strings as compile-time constants, so every reader
 * and writer of a setting uses one spelling.
 */
package com.example.myapplication

object SettingsKeys {
    /**
     * PREFS names the file and the rest are keys inside it. Renaming any string leaves values
     * saved under the old one unread.
     */
    const val PREFS = "vtoolx_settings"
    // 功能
    const val WIFI_IMAGE = "wifi_image_only"
    // 通用
    const val SKIP_SPLASH = "skip_splash_animation"
    // 通知
    const val PUSH = "notify_push"
    const val LIKE_COMMENT = "notify_like_comment"
    const val FOLLOW = "notify_follow"
    // 隐私
    const val PRIVATE_ACCOUNT = "private_account"
    // 本地状态便记
    const val ONBOARDING_DONE = "onboarding_done"
    const val COACH_TOUR_DONE = "coach_tour_done"
    /** 资源使用声明已同意 */
    const val RESOURCE_NOTICE = "resource_notice_accepted"
}
