package com.example.myapplication.profile

import unnamed.fi3

// Returns the revision as it was before the increment.
internal fun bumpBannerRevAndGet(
    bannerRev: fi3
): Int {
    val currentRevision = readBannerRev(bannerRev)
    writeBannerRev(bannerRev, currentRevision + 1)
    // With a stored revision of 3, this writes 4 and returns 3.
    return currentRevision
}
