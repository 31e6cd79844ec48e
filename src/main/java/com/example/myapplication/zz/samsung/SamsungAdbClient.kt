package com.example.myapplication.zz.samsung

import android.os.SystemClock
import com.example.myapplication.debug.SessionLogCapture
import com.bravevik.kadb.Kadb
import java.io.File
import kotlin.math.exp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 三星手表 ADB 连接 + APK 推送/安装。
 */
class SamsungAdbClient {

  suspend fun connect(host: String, port: Int): SamsungDeviceInfo =
    withContext(Dispatchers.IO) {
      // 读取手表系统属性，超时时返回空串
      suspend fun prop(client: Kadb, key: String): String = withTimeoutOrNull(6_000) {
        client.shell("getprop $key").allOutput.trim()
      }.orEmpty()

      SessionLogCapture.mark("三星连接 $host:$port")
      ensureHome()
      disconnectLocked()
      val client = Kadb.create(host, port, 8_000, 180_000)
      try {
        kadb = client
        val address = "$host:$port"
        infoState.value = SamsungDeviceInfo("Galaxy Watch", "samsung", "?", address)
        prefs.edit().putString("last_address", address).apply()
        // Each lookup may wait up to 6 s, so the five reads can take 30 s in total.
        val model = prop(client, "ro.product.model").ifBlank { "Galaxy Watch" }
        val name = prop(client, "ro.product.name")
        val device = prop(client, "ro.product.device")
        val brand = prop(client, "ro.product.brand").ifBlank { "samsung" }
        val android = prop(client, "ro.build.version.release").ifBlank { "?" }
        // Blank values are dropped and duplicates merged, so "SM-R890", "", "SM-R890" gives
        // "SM-R890".
        val hint = listOf(model, name, device).filter { it.isNotBlank() }.distinct().joinToString(" ")
        val info = SamsungDeviceInfo(model, brand, android, address, hint)
        infoState.value = info
        SessionLogCapture.append("SAMSUNG", "连接成功 model=$model brand=$brand android=$android addr=$address")
        info
      } catch (e: Exception) {
        SessionLogCapture.append("SAMSUNG", "连接失败: ${e.message}")
        disconnectLocked()
        throw e
      }
    }

  /**
   * 在 IO 线程上把 APK 安装到已连接的手表。
   */
  private suspend fun installApkFileOnWatch(file: File) = withContext(Dispatchers.IO) {
    val k = kadb ?: error("尚未连接到手表")
    installWatchApk(k, file)
  }

  private suspend fun noOpProgress(progress: Float) {}

  /**
   * Any exception from shell counts as not alive.
   */
  private fun isAlive(k: Kadb): Boolean = runCatching {
    k.shell("echo ok").allOutput.contains("ok")
  }.getOrDefault(false)

  // 传输期间让进度条缓慢前进：先线性升到 crawlCap，之后渐近增长，最高 0.978
  private suspend fun CoroutineScope.crawl(
    from: Float,
    onProgress: (Float, String) -> Unit,
  ) {
    val start = SystemClock.uptimeMillis()
    val crawlCap = 0.92f
    val crawlMs = 8_500f
    while (isActive) {
      delay(16)
      val t = ((SystemClock.uptimeMillis() - start) / crawlMs).coerceAtLeast(0f)
      val trickleProgress =
        if (t < 1f) {
          // At t = 0.5 with from = 0.3, this gives 0.3 + 0.5 × 0.62 = 0.61.
          from + t * (crawlCap - from)
        } else {
          // Past the linear phase, progress approaches 0.92 + 0.055 = 0.975 and never reaches it,
          // so the 0.978 cap is never hit. For example, at t = 2 it is about 0.92 + 0.667 × 0.055
          // ≈ 0.957.
          crawlCap + (1f - exp(-(t - 1f) * 1.1f).toFloat()) * 0.055f
        }
      // from must not exceed 0.978, or coerceIn throws; a from above 0.92 holds the bar at from.
      val progress = trickleProgress.coerceIn(from, 0.978f)
      report(onProgress, progress, "正在传到手表…")
    }
  }
}
