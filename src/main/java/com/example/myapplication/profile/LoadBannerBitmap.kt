/*
 * Loads the stored banner as a Bitmap through ProfileBannerStore.
 */
package com.example.myapplication.profile

import android.content.Context
import android.graphics.Bitmap

internal fun loadBannerBitmap(context: Context): Bitmap =
    ProfileBannerStore.loadBitmap(context)
