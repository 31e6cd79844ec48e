/*
 * Builds the multipart upload part for the stored banner through ProfileBannerStore.
 */
package com.example.myapplication.profile

import android.content.Context
import okhttp3.MultipartBody

internal fun buildBannerPart(context: Context): MultipartBody.Part =
    ProfileBannerStore.asPart(context)
