/*
 * Pairs with a device through Kadb using its pairing code, logging success or failure and
 * rethrowing any error.
 */
package com.example.myapplication.zz.samsung

import com.example.myapplication.debug.SessionLogCapture
import com.bravevik.kadb.Kadb

internal suspend fun SamsungAdbClient.pairWithCode(host: String, port: Int, code: String) {
    SessionLogCapture.mark("三星配对 $host:$port")
    ensureHome()
    // Non-digits are dropped, so "123 456" becomes "123456" and passes the length check.
    val clean = code.filter { it.isDigit() }
    require(clean.length == 6) { "配对码必须是 6 位数字" }
    try {
        Kadb.pair(host, port, clean)
        SessionLogCapture.append("SAMSUNG", "配对成功 $host:$port")
    } catch (e: Exception) {
        SessionLogCapture.append("SAMSUNG", "配对失败: ${e.message}")
        throw e
    }
}
