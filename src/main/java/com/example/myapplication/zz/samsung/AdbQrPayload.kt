package com.example.myapplication.zz.samsung

/**
 * 三星手表 APK 安装里 ADB Wireless 配对二维码解析产物。
 *
 * @param host       文本里识别出的私有局域网 IPv4（形如 192.168.x.x）。
 * @param port       与 host 一起出现的端口（1～65535），没有则为 null。
 * @param pairCode   6 位配对码。
 * @param isAdbWifiQr 是否为 Wi-Fi ADB 配对二维码格式。
 */
data class AdbQrPayload(
    val host: String? = null,
    val port: Int? = null,
    val pairCode: String? = null,
    val isAdbWifiQr: Boolean = false,
) {
    /**
     * 合并字符串形式（`ip:port`）；没有端口时只返回 host，没有 host 时为 null。
     */
    val address: String? get() {
        val h = host ?: return null
        val p = port
        return if (p != null) "$h:$p" else h
    }
}
