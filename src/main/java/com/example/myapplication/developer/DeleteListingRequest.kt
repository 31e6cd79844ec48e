/*
 * Deletes a listing through the API with a bearer token. Success needs both an HTTP success and a
 * body code of 200: confirm is cleared, then onRefresh runs. Otherwise a long Toast shows the API
 * message.
 */
package com.example.myapplication.developer

import android.content.Context
import android.widget.Toast

import com.example.myapplication.api.RetrofitClient

import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.runtime.MutableState

internal suspend fun deleteListingRequest(
    token: String,
    listingId: Int,
    onRefresh: () -> Unit,
    context: Context,
    confirm: MutableState<Boolean>,
) {
    try {
        val r = RetrofitClient.apiService.deleteListing("Bearer $token", listingId)
        if (r.isSuccessful && r.body()?.code == 200) {
            confirm.value = false
            onRefresh()
        } else {
            Toast.makeText(
                context,
                RetrofitClient.apiMessage(r, "删除失败"),
                Toast.LENGTH_LONG,
            ).show()
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation reaches the coroutine instead of being shown as a Toast by the
        // catch below.
        throw e
    } catch (e: Exception) {
        Toast.makeText(context, e.message ?: "删除失败", Toast.LENGTH_SHORT).show()
    }
}
