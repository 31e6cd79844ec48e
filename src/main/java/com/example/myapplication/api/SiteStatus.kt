/*
 * Keeps the site-wide maintenance flag and its notice as Compose state, updated from the backend.
 * poll calls refresh once per interval until its coroutine is cancelled. refresh writes state only
 * on a successful code-200 reply that carries data, so any failure leaves the previous values in
 * place.
 */
package com.example.myapplication.api

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

/** 全站维护状态（轮询后端） */
object SiteStatus {
    var maintenance by mutableStateOf(false)
        private set
    var message by mutableStateOf("系统维护中，暂时不能从资源页下载。")
        private set

    suspend fun poll(intervalMs: Long = 12_000L) {
        while (true) {
            refresh()
            delay(intervalMs)
        }
    }

    suspend fun refresh() {
        try {
            val r = RetrofitClient.apiService.getSiteStatus()
            if (r.isSuccessful) {
                val body = r.body()
                val d = body?.data
                if (body?.code == 200 && d != null) {
                    maintenance = d.maintenance
                    val msg = d.message.trim()
                    // A blank or whitespace-only notice keeps the previous or default text.
                    if (msg.isNotEmpty()) message = msg
                }
            }
        } catch (_: Exception) {
        }
    }
}
