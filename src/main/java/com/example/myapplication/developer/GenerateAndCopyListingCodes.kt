/*
 * Asks the API to generate n codes for a listing, shows them through previewCodes, copies them to
 * the clipboard one per line and calls onRefresh. A failed call or an exception shows a toast
 * instead, and genBusy is cleared at the end.
 */
package com.example.myapplication.developer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.myapplication.api.GenerateCodesRequest
import com.example.myapplication.api.RetrofitClient
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun generateAndCopyListingCodes(
    token: String?, listingId: Int, n: Int, context: Context,
    onRefresh: () -> Unit, previewCodes: MutableState<List<String>>, genBusy: MutableState<Boolean>
) {
    try {
        val r = RetrofitClient.apiService.generateListingCodes(
            "Bearer $token", listingId, GenerateCodesRequest(n)
        )
        // Both HTTP success and body code 200 are required. A missing data field still takes this
        // branch, giving an empty list and a count of 0.
        if (r.isSuccessful && r.body()?.code == 200) {
            // Codes [A, B] are copied as two lines and counted as 2 in the toast.
            val codes = r.body()?.data?.codes ?: emptyList()
            previewCodes.value = codes
            (context.getSystemService("clipboard") as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("codes", codes.joinToString("\n")))
            Toast
                .makeText(context, "\u5df2\u751f\u6210 ${codes.size} \u4e2a\u5e76\u590d\u5236", Toast.LENGTH_SHORT)
                .show()
            onRefresh()
        } else {
            Toast.makeText(context, r.body()?.message ?: RetrofitClient.apiMessage(r, "\u751f\u6210\u5931\u8d25"), Toast.LENGTH_SHORT).show()
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine is not reported as a failure toast.
        throw e
    } catch (e: Exception) {
        Toast.makeText(context, e.message ?: "\u751f\u6210\u5931\u8d25", Toast.LENGTH_SHORT).show()
    } finally {
        // Runs after success, failure and cancellation alike.
        genBusy.value = false
    }
}
