/*
 * Toggles following the listing's developer and copies the follow state returned by the server
 * into followingAuthor. Errors show a toast, and followBusy is set false on every exit.
 */
package com.example.myapplication.mall

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.RetrofitClient
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun mallFollowAuthor(
    token: String,
    data: MallListingDto,
    context: Context,
    followingAuthor: MutableState<Boolean>,
    followBusy: MutableState<Boolean>,
) {
    try {
        val auth = "Bearer $token"
        val response = RetrofitClient.apiService.toggleFollow(auth, data.developerId)
        val body = response.body()
        val followData = body?.data
        if (response.isSuccessful && body?.code == 200 && followData != null) {
            // Uses the server's result instead of inverting the local flag, so repeated taps stay
            // in step with the server.
            followingAuthor.value = followData.following
        } else {
            Toast.makeText(context, RetrofitClient.apiMessage(response, "关注失败"), Toast.LENGTH_LONG).show()
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown, not shown as a toast.
        throw e
    } catch (e: Exception) {
        Toast.makeText(context, e.message ?: "关注失败", Toast.LENGTH_SHORT).show()
    } finally {
        followBusy.value = false
    }
}
