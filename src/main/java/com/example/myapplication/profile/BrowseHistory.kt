/*
 * Keeps an ordered list of up to 50 recently viewed post ids, newest first and without duplicates,
 * stored as a JSON array in SharedPreferences.
 */
package com.example.myapplication.profile

import android.content.Context
import androidx.core.content.edit
import org.json.JSONArray

object BrowseHistory {
    private const val PREFS = "vtoolx_history"
    private const val KEY = "post_ids"
    private const val MAX = 50

    fun record(context: Context, postId: Int) {
        val sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // An existing id moves to the front, so [3,7,9] with 7 becomes [7,3,9]; beyond 50 entries
        // the oldest are dropped.
        val ids = loadIds(context).filterNot { it == postId }.toMutableList()
        ids.add(0, postId)
        sp.edit {
            putString(KEY, JSONArray(ids.take(MAX)).toString())
        }
    }

    /**
     * Stored JSON that cannot be read yields an empty list.
     */
    fun loadIds(context: Context): List<Int> =
        runCatching {
            val arr = JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]") ?: "[]")
            (0 until arr.length()).map { arr.getInt(it) }
        }.getOrDefault(emptyList())
}
