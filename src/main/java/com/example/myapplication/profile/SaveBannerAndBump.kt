/*
 * Saves the picked banner image through ProfileBannerStore and, only when the save reports
 * success, increments the banner revision on the Main dispatcher.
 */
package com.example.myapplication.profile

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableIntState

internal suspend fun saveBannerAndBump(
    context: Context,
    uri: Uri,
    bannerRev: MutableIntState
) {
    val saved = ProfileBannerStore.save(context, uri)
    if (saved) {
        withContext(Dispatchers.Main) {
            bumpBannerRev(bannerRev)
        }
    }
}
