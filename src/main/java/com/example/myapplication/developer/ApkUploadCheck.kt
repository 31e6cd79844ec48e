/*
 * Checks an upload file as an APK: size bounds first, then the .apk extension, then a zip scan for
 * a manifest entry; each failure returns ok=false with a message.
 */
package com.example.myapplication.developer

import java.io.File
import java.util.zip.ZipFile

data class ApkUploadCheck(
    val ok: Boolean,
    val message: String,
)

/**
 * 200 × 1024 × 1024 = 209,715,200 bytes, held as a Long.
 */
const val MAX_LISTING_UPLOAD_BYTES = 200L * 1024 * 1024

fun validateSamsungApk(file: File, displayName: String?): ApkUploadCheck {
    if (!file.isFile || file.length() <= 64) {
        return ApkUploadCheck(false, "文件是空的或过小，请重新选择完整安装包")
    }
    if (file.length() > MAX_LISTING_UPLOAD_BYTES) {
        return ApkUploadCheck(false, "安装包不能超过 200MB")
    }

    val name = displayName ?: file.name
    // Passes if either the display name or the file's own name ends in .apk, in any letter case.
    if (!name.endsWith(".apk", true) && !file.name.endsWith(".apk", true)) {
        return ApkUploadCheck(false, "三星请上传手表端 .apk")
    }

    return try {
        // Returning from inside use leaves the whole function and still closes the zip.
        ZipFile(file).use { zip ->
            val hasManifest = zip.entries().asSequence().any { entry ->
                !entry.isDirectory &&
                        entry.name.substringAfterLast('/')
                            .equals("AndroidManifest.xml", ignoreCase = true)
            }
            if (!hasManifest) {
                return ApkUploadCheck(false, "不是有效的 APK（缺少 AndroidManifest.xml）。")
            }
        }
        ApkUploadCheck(true, "已识别为 APK · ${name.substringAfterLast('/').substringAfterLast('\\')}")
    } catch (e: Exception) {
        ApkUploadCheck(false, "打不开这个文件。请上传完整的 .apk。")
    }
}
