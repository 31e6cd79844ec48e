/*
 * Turns a download's byte counts into a progress fraction and label: a percentage when the total
 * is positive, otherwise whole megabytes.
 */
package com.example.myapplication.mall

import unnamed.a
import unnamed.*
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

suspend fun samsungDownloadProgressAction(
  downloadFrac: Ref.FloatRef,
  samsungLabel: MutableState<String>,
  soFar: Long,
  total: Long,
) {
  if (total > 0L) {
    downloadFrac.a = (soFar.toFloat() / total.toFloat()).coerceIn(0f, 1f)
    // For 30 MB of 120 MB the fraction is 0.25, shown as 25%.
    val pct = (downloadFrac.a * 100f).toInt()
    setSamsungLabel(samsungLabel, "下载中 $pct%")
  } else {
    val mb = soFar / (1024L * 1024L)
    setSamsungLabel(samsungLabel, if (mb > 0L) "下载中 $mb MB" else "正在下载…")
  }
}
