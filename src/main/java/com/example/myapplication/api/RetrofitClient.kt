/*
 * Shares one OkHttp-backed Retrofit service and turns failed calls into user-facing text.
 * userMessage pulls an HttpException from the error or its cause and hands its response to
 * apiMessage. apiMessage tries the parsed body's message, then the error body's JSON message, then
 * status-code rules, then the fallback.
 */
package com.example.myapplication.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * Retrofit rejects a base URL without a trailing slash, and mallDownloadUrl appends its path
     * directly to this value.
     */
    val BASE_URL = System.getProperty("backend.url") ?: "https://api.app-backend.example/"

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .writeTimeout(300, TimeUnit.SECONDS)
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val apiService: ApiService = retrofit.create(ApiService::class.java)

    fun userMessage(error: Throwable, networkFallback: String = "网络连接失败，请检查网络后重试"): String {
        // Errors with no HTTP response, such as timeouts, get networkFallback.
        val http = error as? HttpException ?: error.cause as? HttpException
        val response = http?.response()
        if (response != null) {
            return apiMessage(response, networkFallback)
        }
        return networkFallback
    }

    fun <T> apiMessage(response: Response<T>, fallback: String): String {
        val body = response.body()
        val bodyMessage = when (body) {
            is SimpleMessageResponse -> body.message
            is AuthResponse -> body.message
            else -> null
        }
        if (!bodyMessage.isNullOrBlank()) return bodyMessage

        // string() consumes the error body, so raw is read once and reused.
        val raw = response.errorBody()?.string()
        if (!raw.isNullOrBlank()) {
            try {
                val message = JSONObject(raw).optString("message")
                if (message.isNotBlank()) return message
            } catch (e: Exception) {
                // Reached only when raw is not valid JSON, such as a plain-text route-not-found
                // page.
                if (raw.contains("Cannot POST", ignoreCase = true) || raw.contains("Cannot GET", ignoreCase = true)) {
                    return "服务端还没更新这个接口，把 server/index.js 上传后重启 Node"
                }
            }
        }

        // On 401, a fallback mentioning password or login is kept; any other fallback gets the
        // fixed credential message.
        if (response.code() == 401) {
            return fallback.takeIf { it.contains("密码") || it.contains("登录") } ?: "邮箱或密码错误"
        }
        if (response.code() == 404) {
            return "服务端还没更新这个接口，把 server/index.js 上传后重启 Node"
        }
        return fallback
    }

    fun mallDownloadUrl(id: Int): String = "${BASE_URL}api/mall/listings/$id/download"
}
