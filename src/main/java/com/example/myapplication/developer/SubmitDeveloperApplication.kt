package com.example.myapplication.developer

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.myapplication.api.DeveloperApplyRequest
import com.example.myapplication.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun submitDeveloperApplication(
    token: String?, name: String, contact: String, intro: String, dials: Boolean, apps: Boolean,
    context: Context, scope: CoroutineScope, loading: MutableState<Boolean>, loadError: MutableState<String?>,
    status: MutableState<String?>, application: MutableState<DeveloperApplication?>, listings: MutableState<List<DeveloperListing>>
) {
    // An exception or a refused application shows a toast instead of propagating, and the hub is
    // then not reloaded.
    try {
        val r = RetrofitClient.apiService.applyDeveloper(
            "Bearer $token", DeveloperApplyRequest(name, contact, intro, dials, apps)
        )
        // Only an HTTP success with body code 200 shows the toast and reloads; anything else shows
        // the server's message.
        if (r.isSuccessful && r.body()?.code == 200) {
            Toast.makeText(context, r.body()?.message ?: "\u5df2\u63d0\u4ea4", Toast.LENGTH_SHORT).show()
            reloadDeveloperHub(token, scope, loading, loadError, status, application, listings)
        } else {
            Toast.makeText(context, RetrofitClient.apiMessage(r, "\u63d0\u4ea4\u5931\u8d25"), Toast.LENGTH_SHORT).show()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Toast.makeText(context, e.message ?: "\u63d0\u4ea4\u5931\u8d25", Toast.LENGTH_SHORT).show()
    }
}
