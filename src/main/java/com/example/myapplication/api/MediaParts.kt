/*
 * Helpers that move media and package files between content URIs, the network and multipart
 * uploads. downloadListingFile runs pullListingBytes up to five times with growing delays. Each
 * pull streams into a .part file beside the destination, resumes with a Range request when that
 * file already holds bytes, then checks size and leading bytes before moving it to the
 * destination. An IllegalStateException ends the download at once; other exceptions are retried
 * and finally turned into a user message by friendlyListingDownloadError. For uploads, uriToPart
 * re-encodes image fields as scaled JPEG through decodeUriBitmap and sends anything else as raw
 * bytes.
 */
package com.example.myapplication.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ImageDecoderExtraTweaks
import unnamed.ImageDecoderTweaks
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

/**
 * Throws IllegalStateException when the stream can't be opened, or when the copy leaves a missing
 * or zero-length file; that empty file is deleted first.
 */
fun copyUriToCache(context: Context, uri: Uri, hintName: String): File {
    val target = MallInstallCache.newFile(context, hintName)
    val input = context.contentResolver.openInputStream(uri) ?: error("无法读取文件")
    input.use { stream -> target.outputStream().use { out -> stream.copyTo(out) } }
    if (!target.isFile || target.length() <= 0L) {
        target.delete()
        error("无法读取文件")
    }
    return target
}

/** 解码本地图片，按 maxSide 缩小解码尺寸。 */
private fun decodeUriBitmap(context: Context, uri: Uri, maxSide: Int): Bitmap? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            // On API 28+ the header callback shrinks the output so the longest side equals
            // maxSide. A 4000x3000 image with maxSide 1600 gives ratio 2.5 and a 1600x1200 bitmap;
            // smaller images decode at full size. Sizes and maxSide are clamped to at least 1 so
            // the division never uses zero.
            ImageDecoder.decodeBitmap(source) { decoder, info, _ ->
                val w = info.size.width.coerceAtLeast(1)
                val h = info.size.height.coerceAtLeast(1)
                val longest = maxOf(w, h).toFloat()
                val ratio = longest / (maxSide.coerceAtLeast(1))
                if (ratio > 1f) {
                    decoder.setTargetSize(
                        (w / ratio).toInt().coerceAtLeast(1),
                        (h / ratio).toInt().coerceAtLeast(1)
                    )
                }
                // Both helpers get the decoder inside the header callback after setTargetSize,
                // before pixel decoding begins.
                ImageDecoderTweaks.applyFirst(decoder)
                ImageDecoderExtraTweaks.applySecond(decoder)
            }
        } else {
            // Older APIs first read only the header with inJustDecodeBounds, which fills
            // outWidth/outHeight without allocating pixels. The stream is then opened a second
            // time for the real decode because the first one has been consumed.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, bounds)
            }
            var sample = 1
            var w = bounds.outWidth
            var h = bounds.outHeight
            // Power-of-two sampling stops once both sides are at most twice maxSide, so the result
            // can be up to double maxSide. For example, 4000x3000 with maxSide 1600 stops at
            // sample 2, giving about 2000x1500.
            while (w / sample > maxSide * 2 || h / sample > maxSide * 2) sample *= 2
            val opts = BitmapFactory.Options().apply { inSampleSize = sample; inPreferredConfig = Bitmap.Config.ARGB_8888 }
            context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, opts)
            }
        }
    } catch (_: Exception) {
        // Any decode failure, including an unreadable URI, yields null, which makes uriToPart fall
        // back to sending the raw file.
        null
    }
}

/**
 * Shared client built on first use. The 15-minute call timeout bounds the whole transfer, while
 * the 20 s connect and 45 s read/write limits catch stalls between chunks.
 */
private val listingDownloadClient: OkHttpClient by lazy {
    // 只走 HTTP/1.1，连接失败时自动重试
    OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .followRedirects(true)
        .followSslRedirects(true)
        .protocols(listOf(Protocol.HTTP_1_1))
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(45, TimeUnit.SECONDS)
        .writeTimeout(45, TimeUnit.SECONDS)
        .callTimeout(15, TimeUnit.MINUTES)
        .build()
}

private data class ContentRangeSpec(
    val start: Long,
    val total: Long
)

/**
 * Reads the start offset and full size from a header such as "bytes 1000-4999/5000", giving start
 * 1000 and total 5000. Returns null for an absent or malformed header, numbers too large for Long,
 * a negative start or a non-positive total.
 */
private fun parseContentRange(header: String?): ContentRangeSpec? {
    val match = Regex("""bytes\s+(\d+)-\d+/(\d+)""").find(header.orEmpty()) ?: return null
    val start = match.groupValues[1].toLongOrNull() ?: return null
    val total = match.groupValues[2].toLongOrNull() ?: return null
    if (start < 0 || total <= 0L) return null
    return ContentRangeSpec(start, total)
}

/**
 * Names without .apk, .rpk or .zip pass unchecked. For those extensions the file must begin with
 * two fixed byte values, and a read error counts as a mismatch.
 */
private fun looksLikePackageFile(file: File, name: String): Boolean {
    val lower = name.lowercase()
    if (!lower.endsWith(".apk") && !lower.endsWith(".rpk") && !lower.endsWith(".zip")) return true
    return try {
        file.inputStream().use { input ->
            val b0 = input.read()
            val b1 = input.read()
            b0 == 0x50 && b1 == 0x4b
        }
    } catch (_: Exception) {
        false
    }
}

/**
 * 拉取文件流，支持断点续传：已有 .part 缓存时从已下载处继续。
 */
private suspend fun pullListingBytes(
    downloadUrl: String,
    token: String,
    tmp: File,
    dest: File,
    onProgress: suspend (current: Long, total: Long) -> Unit,
) {
    // Bytes already in the .part file become the resume offset. The first progress report goes to
    // the main thread with total -1, because the size is unknown until the response arrives.
    val resumeFrom = if (tmp.exists() && tmp.length() >= 0L) tmp.length() else 0L
    withContext(Dispatchers.Main.immediate) { onProgress(resumeFrom, -1L) }

    val request = Request.Builder()
        .url(downloadUrl)
        .apply {
            // Identity encoding keeps body bytes equal to file bytes, so the Range offset and the
            // Content-Range start line up with the .part length.
            header("Accept-Encoding", "identity")
            header("Connection", "close")
            if (token.isNotBlank()) header("Authorization", "Bearer $token")
            if (resumeFrom > 0) header("Range", "bytes=$resumeFrom-")
        }
        .get()
        .build()

    var total = -1L
    listingDownloadClient.newCall(request).execute().use { resp ->
        if (resp.code == 416) {
            tmp.delete()
            throw IOException("下载缓存已过期，将重新下载")
        }
        if (!resp.isSuccessful) {
            val message = resp.body?.string().orEmpty()
            // Non-2xx responses throw IllegalStateException, so downloadListingFile stops retrying
            // and shows the listingDownloadError text.
            throw IllegalStateException(listingDownloadError(resp.code, message, token.isBlank()))
        }
        val body = resp.body ?: throw IllegalStateException("下载失败：服务器返回了空文件")
        val contentRange = parseContentRange(resp.header("Content-Range"))
        // Appending happens only when the server answered 206 to a Range request. A plain 200
        // means the whole file follows, so old .part content is discarded first; a 206 whose start
        // differs from the offset is also discarded and retried.
        val appendResume = resp.code == 206 && resumeFrom > 0L
        if (appendResume && contentRange != null && contentRange.start != resumeFrom) {
            tmp.delete()
            throw IOException("续传起点不匹配，将重新下载")
        }
        if (!appendResume && tmp.exists()) {
            tmp.delete()
        }
        val bodyLen = body.contentLength()
        // The total prefers the Content-Range size, then the body length plus the resume point.
        // For example, resuming at 1000 with a 4000-byte body and no Content-Range gives 5000; -1
        // means unknown.
        total = when {
            contentRange != null && contentRange.total > 0L -> contentRange.total
            bodyLen > 0L -> if (appendResume) resumeFrom + bodyLen else bodyLen
            else -> -1L
        }
        var downloaded = if (appendResume) resumeFrom else 0L
        var lastUpdate = 0L
        body.byteStream().use { input ->
            FileOutputStream(tmp, appendResume).use { out ->
                val buf = ByteArray(65536)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    out.write(buf, 0, n)
                    downloaded += n
                    val now = SystemClock.uptimeMillis()
                    // Progress callbacks are limited to one per 200 ms of uptime. Because
                    // lastUpdate starts at 0, the first chunk always reports.
                    if (now - lastUpdate >= 200) {
                        lastUpdate = now
                        withContext(Dispatchers.Main.immediate) { onProgress(downloaded, total) }
                    }
                }
                out.flush()
            }
        }
        // This final report always fires; when the total is unknown, the downloaded count is
        // passed as both values.
        withContext(Dispatchers.Main.immediate) { onProgress(downloaded, if (total > 0) total else downloaded) }
    }
    if (!tmp.isFile) {
        throw IOException("下载不完整，请重试")
    }
    // A length that differs from a known total throws IOException, so the next attempt resumes.
    // Only an oversized file is deleted, because a short one can still be continued.
    if (total > 0L && tmp.length() != total) {
        if (tmp.length() > total) tmp.delete()
        throw IOException("下载不完整，将继续续传")
    }
    // Files under 8192 bytes and files failing looksLikePackageFile are rejected through error(),
    // an IllegalStateException, so they are not retried.
    if (tmp.length() < 8192) {
        tmp.delete()
        error("下载不完整，请重试")
    }
    if (!looksLikePackageFile(tmp, dest.name)) {
        tmp.delete()
        error("下载到的不是安装包，请稍后重试")
    }
    if (dest.exists()) dest.delete()
    // If renameTo fails, the bytes are copied over the destination and the .part file is removed.
    if (!tmp.renameTo(dest)) {
        tmp.copyTo(dest, overwrite = true)
        tmp.delete()
    }
}

suspend fun downloadListingFile(
    context: Context,
    listingId: Int,
    fileName: String,
    token: String,
    onProgress: suspend (current: Long, total: Long) -> Unit = { _, _ -> },
): File {
    // Characters not allowed in file names become underscores, so "a/b:c.apk" becomes "a_b_c.apk";
    // a blank name becomes watch-file.bin.
    val safeName = fileName.ifBlank { "watch-file.bin" }.replace(Regex("""[\\/:*?"<>|]"""), "_")
    val dest = MallInstallCache.newFile(context, safeName)
    // The .part file sits beside the destination and carries partial data from one attempt to the
    // next.
    val tmp = File(dest.parentFile, "${dest.name}.part")
    val downloadUrl = RetrofitClient.mallDownloadUrl(listingId)
    return withContext(Dispatchers.IO) {
        val maxAttempts = 5
        var lastError: Throwable? = null
        // Five attempts at most, waiting 700, 1400, 2100 and 2800 ms after the first four
        // failures. An IllegalStateException deletes both files and is rethrown at once; other
        // exceptions keep the .part file so the next attempt resumes.
        repeat(maxAttempts) { attempt ->
            try {
                pullListingBytes(downloadUrl, token, tmp, dest, onProgress)
                return@withContext dest
            } catch (e: IllegalStateException) {
                tmp.delete()
                dest.delete()
                throw e
            } catch (e: Exception) {
                lastError = e
                if (attempt < maxAttempts - 1) {
                    delay((attempt + 1) * 700L)
                }
            }
        }
        // After the last failed attempt both files are removed and the last error becomes a
        // user-facing message.
        tmp.delete()
        dest.delete()
        throw IllegalStateException(friendlyListingDownloadError(lastError))
    }
}

private fun friendlyListingDownloadError(e: Throwable?): String {
    // Uses the exception's message, or its cause's message when the message is null, with the text
    // checks coming before the type checks. Messages already written for users, recognised by
    // their leading words, pass through unchanged.
    val msg = (e?.message ?: e?.cause?.message).orEmpty()
    val lower = msg.lowercase()
    return when {
        lower.contains("abort") || lower.contains("reset") ||
            lower.contains("broken pipe") || lower.contains("connection closed") ||
            lower.contains("connection abort") ->
            "下载被中断。三星安装包比较大，部分网络会掐长连接，请改连稳定 Wi‑Fi 后再点安装"

        e is SocketTimeoutException || lower.contains("timeout") ||
            lower.contains("timed out") -> "下载超时。请换稳定 Wi‑Fi 后重试"

        e is UnknownHostException || lower.contains("unable to resolve") ->
            "无法解析服务器地址，请检查网络或 DNS"

        e is SSLException || lower.contains("ssl") ->
            "安全连接失败，请换网络后重试"

        e is ConnectException -> "连不上服务器，请检查网络后重试"

        msg.startsWith("下载") || msg.startsWith("未登录") ||
            msg.startsWith("没有") || msg.startsWith("文件") ||
            msg.startsWith("请先") || msg.startsWith("登录") ||
            msg.startsWith("服务器") || msg.startsWith("操作") ->
            msg

        msg.isBlank() -> "下载失败，请稍后重试"
        else -> "下载失败，请稍后重试"
    }
}

/** HTTP 非 2xx 时给用户看的说明 */
fun listingDownloadError(code: Int, body: String, tokenBlank: Boolean): String {
    // A non-blank "message" field from a JSON body takes priority over the built-in text; bodies
    // that are not JSON are ignored through runCatching.
    val fromJson = runCatching {
        if (body.isBlank()) "" else JSONObject(body).optString("message").trim()
    }.getOrDefault("")
    return when (code) {
        // For 401, a blank token gives the not-logged-in text even when the server sent its own
        // message.
        401 -> when {
            tokenBlank -> "未登录，请先登录后再安装"
            fromJson.isNotBlank() -> fromJson
            else -> "登录已过期或无效，请退出账号后重新登录再安装"
        }
        403 -> fromJson.ifBlank { "没有安装权限（作品未上架，或付费作品未兑换激活码）" }
        404 -> fromJson.ifBlank { "文件不存在或已下架" }
        429 -> fromJson.ifBlank { "操作太频繁，请稍后再试" }
        in 500..599 -> fromJson.ifBlank { "服务器出错（$code），请稍后重试" }
        else -> fromJson.ifBlank { "下载失败（HTTP $code）" }
    }
}

/**
 * Returns the display name from the first row, or null when there is no cursor or no row.
 */
fun queryDisplayName(context: Context, uri: Uri): String? {
    val cursor = context.contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)
    cursor?.use {
        if (it.moveToFirst()) {
            return it.getString(0)
        }
    }
    return null
}

fun resolveMediaUrl(raw: String?): String? {
    val trimmed = raw?.trim().orEmpty()
    if (trimmed.isBlank()) return null
    return try {
        when {
            trimmed.startsWith("/uploads/") || trimmed.startsWith("uploads/") -> {
                val prefix = (System.getProperty("backend.url") ?: "https://api.catalog.example/").trimEnd('/')
                val path = trimmed.trimStart('/')
                "$prefix/$path"
            }
            trimmed.startsWith("http://") || trimmed.startsWith("https://") -> {
                val uri = Uri.parse(trimmed)
                val path = uri.path.orEmpty()
                val host = uri.host.orEmpty()
                if (path.startsWith("/uploads/") || host.endsWith("catalog.example") || host.endsWith("mirror.example")) {
                    val prefix = (System.getProperty("backend.url") ?: "https://api.catalog.example/").trimEnd('/')
                    val query = uri.encodedQuery
                    if (!query.isNullOrBlank()) {
                        "$prefix$path?$query"
                    } else {
                        "$prefix$path"
                    }
                } else {
                    trimmed.replace("http://", "https://")
                }
            }
            else -> trimmed
        }
    } catch (_: Exception) {
        trimmed
    }
}

fun textBody(value: String): RequestBody {
    return value.toRequestBody("text/plain".toMediaType())
}

/**
 * Decodes scaled to maxSide and JPEG-encodes in memory; returns null when decoding fails.
 */
private fun uriToJpegBytes(context: Context, uri: Uri, maxSide: Int = 1600, quality: Int = 88): ByteArray? {
    val bitmap = decodeUriBitmap(context, uri, maxSide) ?: return null
    return ByteArrayOutputStream().use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        out.toByteArray()
    }
}

fun uriToPart(context: Context, uri: Uri, fieldName: String): MultipartBody.Part {
    // Image fields are re-encoded: avatar at 480 px with quality 82, banner at 1600 with 85, and
    // the rest at 1280 with 85. A random timestamped .jpg name replaces the original name.
    if (fieldName in listOf("avatar", "banner", "covers", "images", "cover", "image")) {
        val compressed = runCatching {
            val side = if (fieldName == "avatar") 480 else if (fieldName == "banner") 1600 else 1280
            val q = if (fieldName == "avatar") 82 else 85
            uriToJpegBytes(context, uri, side, q)
        }.getOrNull()
        if (compressed != null && compressed.isNotEmpty()) {
            val body = compressed.toRequestBody("image/jpeg".toMediaType())
            val name = "img_${System.currentTimeMillis()}_${(Math.random() * 1e6).toInt()}.jpg"
            return MultipartBody.Part.createFormData(fieldName, name, body)
        }
    }
    // Other fields, and images that failed to decode, are sent as raw bytes read fully into
    // memory. They use the provider's display name and MIME type, falling back to file.bin and
    // application/octet-stream.
    val fileName = queryDisplayName(context, uri) ?: "file.bin"
    val bytes = context.contentResolver.openInputStream(uri)?.use { input ->
        val out = ByteArrayOutputStream(kotlin.math.max(8 * 1024, input.available()))
        input.copyTo(out)
        out.toByteArray()
    } ?: error("无法读取文件")
    val mime = context.contentResolver.getType(uri) ?: "application/octet-stream"
    val body = bytes.toRequestBody(mime.toMediaType())
    return MultipartBody.Part.createFormData(fieldName, fileName, body)
}
