/*
 * Uploads a picked profile banner: it saves the image locally and calls bumpBannerRev on the main
 * thread before any network work, then sends the image as a banner part with a bearer token and
 * either applies the returned user data or shows an error.
 */
package com.example.myapplication.profile

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.UserInfo
import com.example.myapplication.api.UserProfileData
import com.example.myapplication.api.uriToPart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun uploadProfileBanner(
    context: Context,
    uri: Uri,
    bannerRev: MutableIntState,
    token: String,
    onUserUpdated: (UserInfo) -> Unit,
    profile: MutableState<UserProfileData>
) {
    // The local save and the revision bump happen before the upload, and neither the error branch
    // nor the catch below reverses them.
    ProfileBannerStore.save(context, uri)
    withContext(Dispatchers.Main) {
        bumpBannerRev(bannerRev)
    }
    try {
        val part = uriToPart(context, uri, "banner")
        val response = RetrofitClient.apiService.uploadBanner("Bearer $token", part)
        val body = response.body()
        val data = body?.data
        // All three checks must pass: an HTTP 2xx status, a body code of 200, and non-null data,
        // so a 2xx reply whose body code is 500 still takes the error branch.
        if (response.isSuccessful && body?.code == 200 && data != null) {
            withContext(Dispatchers.Main) {
                applyUserUpdate(data, onUserUpdated, profile)
            }
        } else {
            withContext(Dispatchers.Main) { showBannerUploadError(context, response) }
        }
    } catch (t: Throwable) {
        // Failures while building the part or making the request land here instead of in the error
        // branch above.
        withContext(Dispatchers.Main) { showBannerUploadFailure(context, t) }
    }
}
