/*
 * Submits the trimmed redeem code for a listing. On success it marks the listing owned and
 * installable, clears the input and shows the server's message or a fallback. Any other outcome
 * shows a long toast, and redeemBusy is set false on every exit.
 */
package com.example.myapplication.mall

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.RedeemCodeRequest
import com.example.myapplication.api.RetrofitClient
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun mallRedeemCode(
    token: String,
    data: MallListingDto,
    context: Context,
    redeemCode: MutableState<String>,
    item: MutableState<MallListingDto?>,
    redeemBusy: MutableState<Boolean>,
) {
    try {
        val auth = "Bearer $token"
        // Trimming keeps surrounding whitespace in the typed code from being sent.
        val response = RetrofitClient.apiService.redeemListingCode(
            auth,
            data.id,
            RedeemCodeRequest(redeemCode.value.trim()),
        )
        if (response.isSuccessful) {
            val body = response.body()
            // A 2xx status with a body code other than 200 falls through to the failure toast
            // below.
            if (body != null && body.code == 200) {
                item.value =
                    data.copy(
                        owned = true,
                        canInstall = true,
                    )
                redeemCode.value = ""
                Toast.makeText(context, body.message ?: "兑换成功", Toast.LENGTH_SHORT).show()
                // Returns early so the failure toast is skipped; finally still clears the busy
                // flag.
                return
            }
        }
        // Reached on non-2xx or a body code other than 200; Retrofit gives a null body for
        // non-2xx, so the error body's message shows.
        val err = response.body()?.message ?: RetrofitClient.apiMessage(response, "兑换失败")
        Toast.makeText(context, err, Toast.LENGTH_LONG).show()
    } catch (e: CancellationException) {
        // Cancellation propagates instead of showing a toast.
        throw e
    } catch (e: Exception) {
        Toast.makeText(context, e.message ?: "兑换失败", Toast.LENGTH_LONG).show()
    } finally {
        redeemBusy.value = false
    }
}
