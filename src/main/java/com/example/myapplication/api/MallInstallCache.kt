package com.example.myapplication.api

import android.content.Context
import java.io.File
import java.util.UUID

object MallInstallCache {
    private const val DIR = "mall_install"

    /** Dedicated cache dir for mall install files. */
    fun dir(context: Context): File =
        File(context.applicationContext.cacheDir, DIR).apply { mkdirs() }

    /**
     * Matches by parent dir name or by the "mall_"/"mall-" prefix, so files created by newFile
     * always qualify.
     */
    fun isOurs(file: File?): Boolean =
        file != null && (file.parentFile?.name == DIR ||
            file.name.startsWith("mall_") || file.name.startsWith("mall-"))

    /** Unique, random cache target with a sanitized extension (falls back to "bin"). */
    fun newFile(context: Context, originalName: String): File {
        // Keeps only alphanumerics of the last suffix, capped at 8: "a.tar.g-z" gives "gz"; no dot
        // gives "bin".
        val ext = originalName.substringAfterLast('.', "")
            .replace(Regex("[^A-Za-z0-9]"), "").take(8).ifEmpty { "bin" }
        // The "mall-" prefix lets purge and isOurs still recognise this file if it is moved into
        // cacheDir.
        return File(dir(context), "mall-${UUID.randomUUID().toString().take(12)}.$ext")
    }

    /** Deletes every cached mall file, in the dedicated dir and directly in cacheDir. */
    fun purge(context: Context) {
        val cache = context.applicationContext.cacheDir
        // listFiles is null on failure, so the loop is then skipped.
        dir(context).listFiles()?.forEach { wipe(it) }
        cache.listFiles()
            ?.filter { it.isFile && (it.name.startsWith("mall_") || it.name.startsWith("mall-")) }
            ?.forEach { wipe(it) }
    }

    fun wipe(file: File?) {
        if (file != null && file.exists()) {
            file.delete()
            // Also schedule deletion on exit in case the immediate delete failed.
            file.deleteOnExit()
        }
    }
}
