/*
 * Increments the banner revision counter by one, reading then writing the state.
 */
package com.example.myapplication.profile

import androidx.compose.runtime.MutableIntState


internal fun bumpBannerRev(
    bannerRev: MutableIntState
) {
    val currentRevision = readBannerRev(bannerRev)
    writeBannerRev(bannerRev, currentRevision + 1)
}
