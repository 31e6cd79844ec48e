/*
 * Toasts a thrown banner upload error's message, or fixed text when that message is null.
 */
package com.example.myapplication.profile

import android.content.Context
import android.widget.Toast

internal fun showBannerUploadFailure(
    context: Context,
    error: Throwable
) {
    val message = error.message ?: "背景上传失败"
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
