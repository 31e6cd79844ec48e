/*
 * Keeps the app's cache directory in check. prune first calls MallInstallCache.purge, then deletes
 * top-level apk, rpk, bin and zip files and the inbox folder. It also caps the mall_covers and
 * mall_img folders at 64 MB each by removing the oldest files first. clearAll runs prune and then
 * empties the whole cache directory, and formatSize reports the directory's total size as text.
 */
package com.example.myapplication.api

import android.content.Context
import java.io.File

object AppCacheJanitor {
  private val leakName = Regex("""(?i)geo-inspector-.*\.(apk|rpk|bin|zip)$""")
  private val leakExt = setOf("apk", "rpk", "bin", "zip")

  /**
   * The regex matches case-insensitively, and the extension is lowercased before it is checked, so
   * a name like X.APK also counts.
   */
  private fun isLeakFile(f: File): Boolean {
    if (leakName.matches(f.name)) return true
    val ext = f.name.substringAfterLast('.', "").lowercase()
    return ext in leakExt
  }

  /**
   * For example, 70 MB under a 64 MB cap loses its oldest-modified files until at least 6 MB has
   * been subtracted from the running total.
   */
  private fun trimCoverCache(dir: File, maxBytes: Long) {
    if (!dir.exists()) return
    val files = dir.walkTopDown().filter { it.isFile }.toList()
    var total = files.sumOf { it.length() }
    if (total <= maxBytes) return
    files.sortedBy { it.lastModified() }.forEach { file ->
      if (total <= maxBytes) return
      total -= file.length()
      file.delete()
    }
  }

  fun prune(context: Context) {
    val cacheDir = context.applicationContext.cacheDir ?: return
    MallInstallCache.purge(context)
    // Only direct children are checked here, and subdirectories are skipped.
    cacheDir.listFiles()?.forEach { f ->
      if (f.isFile && isLeakFile(f)) {
        f.delete()
        f.deleteOnExit()
      }
    }
    runCatching { File(cacheDir, "inbox").deleteRecursively() }
    trimCoverCache(File(cacheDir, "mall_covers"), 64L * 1024L * 1024L)
    trimCoverCache(File(cacheDir, "mall_img"), 64L * 1024L * 1024L)
  }

  /** 先执行 prune，再删除缓存目录下的全部文件与目录 */
  fun clearAll(context: Context) {
    prune(context)
    val cacheDir = context.applicationContext.cacheDir ?: return
    // Each entry gets its own runCatching, so one failed deletion does not stop the rest.
    cacheDir.listFiles()?.forEach { entry ->
      runCatching { entry.deleteRecursively() }
    }
  }

  /**
   * Uses 1024-based units, so 1536 gives 1.5KB; values of 1 GiB and above show two decimals.
   */
  fun formatBytes(bytes: Long): String = when {
    bytes < 1024L -> "${bytes}B"
    bytes < 1024L * 1024L -> String.format("%.1fKB", bytes / 1024.0)
    bytes < 1024L * 1024L * 1024L -> String.format("%.1fMB", bytes / (1024.0 * 1024.0))
    else -> String.format("%.2fGB", bytes / (1024.0 * 1024.0 * 1024.0))
  }

  fun formatSize(context: Context): String {
    val cacheDir = context.applicationContext.cacheDir ?: return "0B"
    return formatBytes(cacheDir.dirWalkSize())
  }

  private fun File.dirWalkSize(): Long {
    if (!exists()) return 0L
    return walkTopDown().filter { it.isFile }.sumOf { it.length() }
  }
}
