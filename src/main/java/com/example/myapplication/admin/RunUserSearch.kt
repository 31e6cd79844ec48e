/*
 * Runs one admin user search with the trimmed query, then publishes the non-admin hits or an error
 * message into the given states.
 */
package com.example.myapplication.admin

import androidx.compose.runtime.MutableState
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.UserInfo
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun runUserSearch(
    token: String,
    query: MutableState<String>,
    searchHits: MutableState<List<UserInfo>>,
    error: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        val res = RetrofitClient.apiService.adminSearchUsers("Bearer $token", query.value.trim())
        if (res.isSuccessful && res.body()?.code == 200) {
            // Admin accounts are left out of the search results.
            searchHits.value = (res.body()?.data ?: emptyList()).filter { !it.isAdmin }
        } else {
            // Throwing sends a failed or non-200 response to the same catch as network errors; the
            // earlier searchHits are kept.
            throw IllegalStateException(RetrofitClient.apiMessage(res, "搜索失败"))
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not shown as a search error.
        throw e
    } catch (e: Exception) {
        error.value = e.message ?: "搜索失败"
    } finally {
        // busy is cleared on success, failure and cancellation alike.
        busy.value = false
    }
}
