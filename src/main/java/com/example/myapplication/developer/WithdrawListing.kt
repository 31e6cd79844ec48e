/*
 * Withdraws a listing through the API with a bearer token. On HTTP success with body code 200 it
 * shows the server message, clears confirmWithdraw and calls onRefresh. API errors show a long
 * Toast and thrown errors a short one.
 */
package com.example.myapplication.developer

import android.content.Context
import android.widget.Toast

import com.example.myapplication.api.RetrofitClient

import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.runtime.MutableState

internal suspend fun withdrawListing(
    token: String,
    listingId: Int,
    context: Context,
    onRefresh: () -> Unit,
    confirmWithdraw: MutableState<Boolean>,
    withdrawBusy: MutableState<Boolean>,
) {
    try {
        val r = RetrofitClient.apiService.withdrawListing("Bearer $token", listingId)
        if (r.isSuccessful && r.body()?.code == 200) {
            Toast.makeText(context, r.body()?.message ?: "已撤回", Toast.LENGTH_SHORT).show()
            confirmWithdraw.value = false
            onRefresh()
        } else {
            Toast.makeText(
                context,
                RetrofitClient.apiMessage(r, "撤回失败"),
                Toast.LENGTH_LONG,
            ).show()
        }
    } catch (e: CancellationException) {
        // Cancellation propagates instead of turning into a Toast.
        throw e
    } catch (e: Exception) {
        Toast.makeText(context, e.message ?: "撤回失败", Toast.LENGTH_SHORT).show()
    } finally {
        // Runs on every exit, including cancellation, so withdrawBusy is always reset.
        withdrawBusy.value = false
    }
}
