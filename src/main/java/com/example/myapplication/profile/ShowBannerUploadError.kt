/*
 * Shows a short toast for an unsuccessful banner upload response, using the text
 * RetrofitClient.apiMessage derives from the response with a fixed fallback string.
 */
package com.example.myapplication.profile

import android.content.Context
import android.widget.Toast
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.UserResponse
import retrofit2.Response

internal fun showBannerUploadError(
    context: Context,
    resp: Response<UserResponse>
) {
    Toast.makeText(
        context,
        RetrofitClient.apiMessage(resp, "背景上传失败"),
        Toast.LENGTH_SHORT
    ).show()
}
