/*
 * Keeps a newest-first history of install attempts as one JSON array string in private shared
 * preferences, and stages picked content as files in a cache "inbox" folder. record stamps an
 * entry with a random id and the current time and passes it to add. add reads the stored list
 * through load, puts the new entry in front, trims it and rewrites the whole array. clear removes
 * both the stored list and the inbox folder, so staged files named by old records go away too.
 */
package com.example.myapplication.zz

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

object InstallHistoryStore {
    private const val PREFS = "vtool_install_history"
    private const val KEY = "records"
    private const val MAX = 20

    /**
     * If the stored text is not a valid array, or any element is not an object, the whole list
     * comes back empty. Missing fields fall back to empty strings, false or 0.
     */
    fun load(context: Context): List<InstallRecord> {
        val raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY, "[]") ?: "[]"
        return runCatching {
            val arr = JSONArray(raw)
            (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                InstallRecord(
                    id = o.optString("id"),
                    fileName = o.optString("fileName"),
                    path = o.optString("path"),
                    kind = o.optString("kind"),
                    brand = o.optString("brand"),
                    watchName = o.optString("watchName"),
                    ok = o.optBoolean("ok"),
                    detail = o.optString("detail"),
                    at = o.optLong("at")
                )
            }
        }.getOrDefault(emptyList())
    }

    fun add(context: Context, record: InstallRecord) {
        // With 20 records stored, adding one yields 21 entries, and take keeps the new one plus
        // the 19 newest, so the oldest is dropped.
        val next = listOf(record).plus(load(context)).take(MAX)
        val arr = JSONArray()
        next.forEach { r ->
            arr.put(
                JSONObject()
                    .put("id", r.id)
                    .put("fileName", r.fileName)
                    .put("path", r.path)
                    .put("kind", r.kind)
                    .put("brand", r.brand)
                    .put("watchName", r.watchName)
                    .put("ok", r.ok)
                    .put("detail", r.detail)
                    .put("at", r.at)
            )
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString(KEY, arr.toString()).apply()
    }

    fun clear(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().remove(KEY).apply()
        runCatching { File(context.cacheDir, "inbox").deleteRecursively() }
    }

    /**
     * The app checks run first, so "x.rpk" with a hint containing "应用" is still classed as "应用". A
     * name matching no rule gets "安装包".
     */
    fun kindOf(name: String, hint: String = ""): String = when {
        name.endsWith(".apk", ignoreCase = true) || hint.contains("应用") -> "应用"
        hint.contains("表盘") || name.endsWith(".rpk", ignoreCase = true) -> "表盘"
        else -> "安装包"
    }

    fun record(context: Context, file: File, kind: String, brand: String, watchName: String, ok: Boolean, detail: String) {
        add(
            context,
            InstallRecord(
                id = UUID.randomUUID().toString(),
                fileName = file.name,
                path = file.absolutePath,
                kind = kind,
                brand = brand,
                watchName = watchName,
                ok = ok,
                detail = detail,
                at = System.currentTimeMillis()
            )
        )
    }

    fun copyToInbox(context: Context, uri: Uri, fallbackName: String = "package.bin"): File? {
        return try {
            // Display name of the content, with characters not allowed in file names replaced
            val name = (context.contentResolver.query(uri, null, null, null, null)?.use { c ->
                val idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (c.moveToFirst() && idx >= 0) c.getString(idx) else null
            } ?: fallbackName)
                .replace(Regex("[\\\\/:*?\"<>|]"), "_")
                .takeIf { it.isNotBlank() } ?: fallbackName
            val dir = File(context.cacheDir, "inbox").apply { mkdirs() }
            // The millisecond prefix keeps repeated copies of the same display name from
            // overwriting each other.
            val out = File(dir, "${System.currentTimeMillis()}_$name")
            context.contentResolver.openInputStream(uri)?.use { input ->
                out.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            // A missing or zero-byte copy gives null, the same result as a failed query, stream or
            // copy.
            out.takeIf { it.exists() && it.length() > 0L }
        } catch (e: Exception) {
            null
        }
    }
}
