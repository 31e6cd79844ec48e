/*
 * Runs the daily check-in request and pushes its outcome into the caller's Compose state and
 * message callback, where success needs an HTTP success, code 200 and non-null data.
 */
package com.example.myapplication.profile

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.example.myapplication.api.RetrofitClient
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun checkInToday(
    auth: String,
    onMessage: (String) -> Unit,
    rewardPopupDelegate: MutableIntState,
    rewardVisibleDelegate: MutableState<Boolean>,
    stateDelegate: MutableState<CheckInUiState>,
    loadingDelegate: MutableState<Boolean>
) {
    try {
        val response = RetrofitClient.apiService.pointsCheckIn(auth)
        val body = response.body()
        val data = body?.data
        if (response.isSuccessful && body?.code == 200 && data != null) {
            // The reward amount is set before the visibility flag, so the popup reads this reply's
            // value.
            rewardPopupDelegate.intValue = data.reward
            rewardVisibleDelegate.value = true
            // Without a summary in the reply, the summary is fetched separately
            data.summary?.let { stateDelegate.value = it.toUiState() } ?: run {
                loadSummary(auth, onMessage, stateDelegate, loadingDelegate)
            }
            // A success with an empty unlocked list posts no message at all.
            if (data.unlocked.isNotEmpty()) {
                onMessage("解锁了新徽章")
            }
        } else {
            onMessage(body?.message ?: RetrofitClient.apiMessage(response, "签到失败"))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onMessage("网络连接失败")
    }
}
