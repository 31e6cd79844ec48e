/*
 * Copies the picked Uri into the cache under the display name, or "pack.bin" when the name is
 * null. It then runs validateSamsungApk on the copy and deletes the copy afterwards. A failed copy
 * yields a failing ApkUploadCheck that carries the error message.
 */
package com.example.myapplication.developer

import android.content.Context
import android.net.Uri

import com.example.myapplication.api.copyUriToCache

internal suspend fun validateUploadedApk(
    display: String?,
    context: Context,
    uri: Uri,
): ApkUploadCheck =
    runCatching {
        copyUriToCache(context, uri, display ?: "pack.bin")
    }.fold(
        onSuccess = { f ->
            // Only copy failures become an ApkUploadCheck; validation errors propagate.
            try {
                validateSamsungApk(f, display)
            } finally {
                f.delete()
            }
        },
        onFailure = { e ->
            ApkUploadCheck(false, e.message ?: "无法读取文件")
        },
    )
