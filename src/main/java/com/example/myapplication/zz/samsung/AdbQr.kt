/*
 * Turns scanned or pasted text into an AdbQrPayload for wireless ADB pairing. Text marked as a
 * Wi-Fi ADB QR code yields only its P: pair code; any other text is searched for private LAN IPv4
 * endpoints and a standalone six-digit code. Public or malformed addresses are dropped by the
 * helpers before an endpoint is chosen.
 */
package com.example.myapplication.zz.samsung

import kotlin.text.MatchResult
import kotlin.text.Regex
import kotlin.text.RegexOption

// ───────── 三星手表 APK 安装：ADB 无线调试配对二维码 / 配对码文本解析 ─────────

/** 判定是否为私有局域网 IP（排除公网误识别）。 */
private fun isPrivateLanIp(ip: String): Boolean {
    // Non-numeric pieces are dropped, so "10.a.0.1" leaves three parts and fails the size check.
    val parts = ip.split('.').mapNotNull { it.toIntOrNull() }
    if (parts.size != 4 || parts.any { it !in 0..255 }) return false
    val a = parts[0]; val b = parts[1]
    return a == 10 || (a == 192 && b == 168) || (a == 172 && b in 16..31)
}

/** 给 (host, port) 匹配结果转成 pair；非私有 IP 返回 null，port 不在 1..65535 时记为 null。 */
private fun matchAdbEndpoint(m: MatchResult): Pair<String, Int?>? {
    val ip = m.groupValues[1]
    if (!isPrivateLanIp(ip)) return null
    // The port group is optional; when it is absent or out of range, e.g. 70000, the port is null
    // but the host is kept.
    val port = m.groupValues.getOrNull(2)?.toIntOrNull()?.takeIf { it in 1..65535 }
    return ip to port
}

/** 解析 Wi-Fi ADB 配对二维码（WIFI:T:ADB / 任意含 IP:端口 + 配对码的文本）。 */
fun parseAdbQr(raw: String): AdbQrPayload {
    val content = raw.trim()
    if (content.isEmpty()) return AdbQrPayload()
    // && binds tighter than ||, so a WIFI: prefix counts only when ADB also appears in the text.
    val isWifiAdb = content.contains("T:ADB", ignoreCase = true) ||
        content.contains("T:adb") ||
        content.startsWith("WIFI:", ignoreCase = true) && content.contains("ADB", ignoreCase = true)

    if (isWifiAdb) {
        val pMatch = Regex("""(?:^|;|\s)P:([^;]+)""", RegexOption.IGNORE_CASE).find(content)
        val rawPairCode = pMatch?.groupValues?.getOrNull(1).orEmpty()
        // Non-digits are stripped and the first six kept: "P:12-34-56" gives 123456, and fewer
        // than six digits gives null.
        val pairCode = rawPairCode.filter(Character::isDigit).take(6).takeIf { it.length == 6 }
        return AdbQrPayload(pairCode = pairCode, isAdbWifiQr = true)
    }

    val candidates = Regex("""(\d{1,3}(?:\.\d{1,3}){3})(?::(\d{2,5}))?""").findAll(content)
        .mapNotNull { matchAdbEndpoint(it) }
        .toList()
    val best = candidates.filter { it.second != null }.maxByOrNull { it.second!! } ?: candidates.firstOrNull()
    val pairCode = Regex("""(?<!\d)(\d{6})(?!\d)""").findAll(content)
        .map { it.groupValues[1] }
        .firstOrNull { code -> code.any { it != '0' } }
    return if (best != null) {
        AdbQrPayload(host = best.first, port = best.second, pairCode = pairCode)
    } else if (pairCode != null) {
        AdbQrPayload(pairCode = pairCode)
    } else {
        AdbQrPayload()
    }
}
