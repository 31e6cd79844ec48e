/*
 * Loads mall cover images into a two-level cache: a file per URL on disk and an LRU of decoded
 * bitmaps in memory. load resolves the URL, checks memory, then takes a per-URL mutex so
 * concurrent loads of one URL fetch and decode only once. After re-checking memory, it downloads
 * to the file cache if needed, decodes a downsampled RGB_565 bitmap and stores it under a
 * size-bucketed key and under the bare URL. prefetch runs load in parallel for URLs not yet in
 * memory, and trimFileCache keeps the image directory under the size cap.
 */
package com.example.myapplication.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.example.myapplication.api.resolveMediaUrl
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import androidx.compose.ui.graphics.asImageBitmap
import unnamed.*
import androidx.compose.ui.graphics.ImageBitmap

/**
 * 商场资源封面：磁盘缓存 + 内存 LRU（按感知字节，小图尺寸槽位）。
 */
internal object CoverImageLoader {
    /**
     * 64 MiB (67,108,864 bytes), used both as the OkHttp cache limit and as trimFileCache's limit
     * for the image files.
     */
    private const val FILE_CACHE_MAX = 64L * 1024 * 1024

    @Volatile
    private var http: OkHttpClient? = null

    /**
     * Memory budget in KB: a sixth of the max heap, clamped to 8192..48000; a 256 MiB heap gives
     * 262144 / 6 = 43690 KB.
     */
    private val maxMemKb = ((Runtime.getRuntime().maxMemory() / 1024L / 6L).toInt())
        .coerceIn(8 * 1024, 48000)

    private val memory = object : LruCache<String, ImageBitmap>(maxMemKb) {
        // Size is reported in KB to match maxMemKb, with a floor of 1 so that even tiny images
        // count against the limit.
        override fun sizeOf(key: String, value: ImageBitmap): Int =
            ((value.rowBytes() * value.height * 2) / 1024).coerceAtLeast(1)
    }

    /** A URL's load lock and the number of loads holding or waiting on it. */
    private class InFlight {
        val mutex = Mutex()
        var users = 0
    }

    private val inFlight = mutableMapOf<String, InFlight>()
    private val inFlightGuard = Any()

    /**
     * Lazily builds one shared client: the volatile read skips locking once it is set, and the
     * second check inside synchronized stops two threads from building it twice.
     */
    private fun client(context: Context): OkHttpClient {
        http?.let { return it }
        return synchronized(this) {
            http ?: run {
                val dir = File(context.applicationContext.cacheDir, "mall_covers").apply { mkdirs() }
                val dispatcher = Dispatcher().apply {
                    maxRequests = 12
                    maxRequestsPerHost = 4
                }
                OkHttpClient.Builder()
                    .dispatcher(dispatcher)
                    .cache(Cache(dir, FILE_CACHE_MAX))
                    .connectTimeout(8, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build()
                    .also { http = it }
            }
        }
    }

    private fun fileCache(context: Context, url: String): File {
        val dir = File(context.applicationContext.cacheDir, "mall_img").apply { mkdirs() }
        // The name is the hex hash plus the length, so a 30-character URL whose hashCode is 255
        // maps to "ff_30".
        val k = Integer.toHexString(url.hashCode()) + "_" + url.length
        return File(dir, k)
    }

    /** 按「目标显示边长」分级。 */
    private fun bucket(maxPx: Int): Int = when {
        maxPx <= 160 -> 160
        maxPx <= 360 -> 360
        maxPx <= 720 -> 720
        else -> 1280
    }

    private fun memKey(url: String, maxPx: Int) = "$url#${bucket(maxPx)}"

    /**
     * Each call counts as a user of the entry, and load's finally block must undo that count
     * exactly once.
     */
    private fun mutexFor(url: String): Mutex =
        synchronized(inFlightGuard) {
            inFlight.getOrPut(url) { InFlight() }.also { it.users++ }.mutex
        }

    fun peekSized(url: String, maxPx: Int): ImageBitmap? {
        synchronized(memory) {
            // Falls back to the unbucketed slot, which holds the last size decoded for this URL,
            // only when that image is at least as large as requested.
            return memory[memKey(url, maxPx)] ?: memory[url]?.takeIf { maxOf(it.width, it.height) >= maxPx }
        }
    }

    /**
     * Doubles the power-of-two sample until both sides fit within twice max(maxPx, 160): 2000x1500
     * with maxPx 300 gives a target of 600, and s goes 1, 2, 4 (500x375). Non-positive input gives
     * 1.
     */
    fun sampleSize(w: Int, h: Int, maxPx: Int): Int {
        if (w <= 0 || h <= 0 || maxPx <= 0) return 1
        val target = maxOf(maxPx, 160) * 2
        var s = 1
        while (w / s > target || h / s > target) s *= 2
        return s
    }

    fun trimFileCache(context: Context) {
        val dir = File(context.applicationContext.cacheDir, "mall_img")
        if (!dir.exists()) return
        val files = dir.listFiles()?.filter { it.isFile } ?: return
        var total = files.sumOf { it.length() }
        if (total <= FILE_CACHE_MAX) return
        // Deletes the oldest files first; load updates lastModified on a hit, so this evicts the
        // least recently used.
        for (f in files.sortedBy { it.lastModified() }) {
            if (total <= FILE_CACHE_MAX) break
            total -= f.length()
            f.delete()
        }
    }

    /** 解码为小图并缓存。 */
    suspend fun load(context: Context, url: String, maxPx: Int): ImageBitmap? {
        // Every key below uses the resolved URL; a URL that cannot be resolved yields null.
        val full = resolveMediaUrl(url) ?: return null
        // Fast path without taking any lock.
        peekSized(full, maxPx)?.let { return it }
        val lock = mutexFor(full)
        return try {
            lock.withLock {
                // Another load of the same URL may have filled the cache while this one waited.
                peekSized(full, maxPx)?.let { return@withLock it }
                withContext(Dispatchers.IO) {
                    peekSized(full, maxPx)?.let { return@withContext it }
                    // Any network, I/O or decode error becomes a null result.
                    runCatching {
                        val file = fileCache(context, full)
                        // Files under 32 bytes are treated as missing and fetched again.
                        if (!file.exists() || file.length() < 32) {
                            val request = Request.Builder()
                                .url(full)
                                .header("Accept", "image/*")
                                .build()
                            // A failed response writes nothing, so the check after the download
                            // returns null.
                            client(context).newCall(request).execute().use { resp ->
                                if (resp.isSuccessful) {
                                    resp.body?.let { body ->
                                        // A body cut off partway is deleted, so the next load
                                        // fetches it again.
                                        try {
                                            FileOutputStream(file).use { out ->
                                                body.byteStream().copyTo(out)
                                            }
                                        } catch (e: Exception) {
                                            file.delete()
                                            throw e
                                        }
                                    }
                                }
                            }
                            trimFileCache(context)
                        } else {
                            // Touching the file keeps trimFileCache's oldest-first order close to
                            // least recently used.
                            file.setLastModified(System.currentTimeMillis())
                        }
                        if (!file.exists() || file.length() < 32) return@runCatching null
                        // This first pass reads only the dimensions, without allocating pixels.
                        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeFile(file.absolutePath, bounds)
                        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return@runCatching null
                        val opts = BitmapFactory.Options().apply {
                            inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxPx)
                            // RGB_565 stores 2 bytes per pixel and no alpha channel.
                            inPreferredConfig = Bitmap.Config.RGB_565
                        }
                        BitmapFactory.decodeFile(file.absolutePath, opts)?.let { bmp ->
                            val img = bmp.asImageBitmap()
                            synchronized(memory) {
                                memory.put(memKey(full, maxPx), img)
                                // The bare-URL slot is overwritten by the latest decode of any
                                // size; peek and peekSized's fallback read it.
                                memory.put(full, img)
                            }
                            img
                        }
                    }.getOrNull()
                }
            }
        } finally {
            // The entry is dropped once the last call holding or waiting on it ends, so the map only
            // holds URLs with a load in progress and every load of one URL shares one mutex.
            synchronized(inFlightGuard) {
                // The entry still exists here because this call's own count keeps it in the map.
                val entry = inFlight.getValue(full)
                if (--entry.users == 0) inFlight.remove(full)
            }
        }
    }

    /** 读取未分级的原始键槽位。 */
    fun peek(url: String): ImageBitmap? {
        synchronized(memory) { return memory[url] }
    }

    /** 预热封面缓存。 */
    suspend fun prefetch(context: Context, urls: List<String>, maxPx: Int = 480) {
        val pending = urls.mapNotNull { resolveMediaUrl(it) }
            .distinct()
            .filter { peek(it) == null }
        if (pending.isEmpty()) return
        coroutineScope {
            // Each load is wrapped in runCatching, so one failure doesn't cancel the others
            // through awaitAll.
            pending.map { url -> async(Dispatchers.IO) { runCatching { load(context, url, maxPx) } } }
                .awaitAll()
        }
    }
}
