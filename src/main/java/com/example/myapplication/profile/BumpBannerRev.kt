package com.example.myapplication.profile

import unnamed.fi3

internal fun bumpBannerRev(
    bannerRev: fi3
) {
    // Read and write are separate steps; saveBannerAndBump runs this on Main.
    val currentRevision = readBannerRev(bannerRev)
    writeBannerRev(bannerRev, currentRevision + 1)
}
