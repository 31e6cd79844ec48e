/*
 * Submits the watch task and reports its result through onMessage.
 */
package com.example.myapplication.profile

import androidx.compose.runtime.MutableState
import com.example.myapplication.api.RetrofitClient
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun watchTask(
    auth: String,
    onMessage: (String) -> Unit,
    stateDelegate: MutableState<CheckInUiState>
) {
    try {
        val response = RetrofitClient.apiService.pointsWatchTask(auth)
        val body = response.body()
        // Here data may be null: the request still counts as done, the state just stays unchanged,
        // and the server message or the default text is shown.
        if (response.isSuccessful && body != null && body.code == 200) {
            body.data?.summary?.let { stateDelegate.value = it.toUiState() }
            onMessage(body.message ?: "已完成")
        } else {
            onMessage(body?.message ?: RetrofitClient.apiMessage(response, "提交失败"))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onMessage("网络连接失败")
    }
}
