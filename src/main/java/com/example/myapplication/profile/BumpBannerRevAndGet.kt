package com.example.myapplication.profile

import androidx.compose.runtime.MutableIntState


// Returns the revision as it was before the increment.
internal fun bumpBannerRevAndGet(
    bannerRev: MutableIntState
): Int {
    val currentRevision = readBannerRev(bannerRev)
    writeBannerRev(bannerRev, currentRevision + 1)
    // With a stored revision of 3, this writes 4 and returns 3.
    return currentRevision
}
