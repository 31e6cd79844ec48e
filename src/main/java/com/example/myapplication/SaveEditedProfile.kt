/*
 * Saves a profile edit in up to two network calls: an avatar upload when an avatar Uri is set,
 * then the username and bio update. The two results are merged and passed to onSaved. Failures go
 * into errorMsg and stop the flow before onSaved runs, and isLoading is reset on every exit.
 */
package com.example.myapplication

import android.content.Context
import android.net.Uri
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.UpdateProfileRequest
import com.example.myapplication.api.UserInfo
import com.example.myapplication.api.uriToPart
import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.runtime.MutableState

suspend fun saveEditedProfile(
    context: Context,
    token: String,
    onSaved: (UserInfo) -> Unit,
    avatarUri: MutableState<Uri?>,
    errorMsg: MutableState<String>,
    isLoading: MutableState<Boolean>,
    username: MutableState<String>,
    bio: MutableState<String>,
) {
    try {
        // 1. 若有新头像，先上传头像
        val uploadedUserInfo: UserInfo? = avatarUri.value?.let { uri ->
            val part = uriToPart(context, uri, "avatar")
            // The token is sent as a Bearer authorization value.
            val resp = RetrofitClient.apiService.uploadAvatar("Bearer $token", part)
            val body = resp.body()
            // A call succeeds only with an HTTP success status, a non-null body, and a body code
            // of 200.
            if (resp.isSuccessful && body != null && body.code == 200) {
                body.data
            } else {
                // The server's message is shown first; otherwise apiMessage builds one with the
                // given default text.
                errorMsg.value = body?.message ?: RetrofitClient.apiMessage(resp, "头像上传失败")
                isLoading.value = false
                // Because let is inline, this returns from saveEditedProfile and skips the profile
                // update.
                return
            }
        }

        // 2. 更新用户名 / 简介
        val updateResp = RetrofitClient.apiService.updateProfile(
            "Bearer $token",
            UpdateProfileRequest(username = username.value, bio = bio.value)
        )
        val updateBody = updateResp.body()
        // When updateBody is null, the code check is also true, so a missing body fails here.
        if (!updateResp.isSuccessful || updateBody?.code != 200 || updateBody.data == null) {
            errorMsg.value = updateBody?.message ?: RetrofitClient.apiMessage(updateResp, "保存失败")
            return
        }

        // 3. 以更新接口返回的用户信息为准，若头像已上传则合并头像 URL
        var finalInfo = updateBody!!.data!!
        if (uploadedUserInfo != null) {
            // If the upload returned no avatar, the avatar from the update response is kept.
            finalInfo = finalInfo.copy(avatar = uploadedUserInfo.avatar ?: finalInfo.avatar)
        }
        onSaved(finalInfo)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other exception, not only network ones, ends up showing this same message.
        errorMsg.value = "网络连接失败"
    } finally {
        // This runs on every path, including the early returns and a rethrown cancellation.
        isLoading.value = false
    }
}
