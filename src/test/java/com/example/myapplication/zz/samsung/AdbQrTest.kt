/*
 * Checks parseAdbQr: a Wi-Fi ADB QR string yields the dashed password as a six-digit code, and in
 * free text the last six-digit group is the code, with host and port kept only for a local network
 * address.
 */
package com.example.myapplication.zz.samsung

import org.junit.Assert.assertEquals
import org.junit.Test

class AdbQrTest {
    @Test
    fun readsWifiAdbQrAndTextButRefusesPublicAddresses() {
        assertEquals(AdbQrPayload(pairCode = "123456", isAdbWifiQr = true), parseAdbQr("WIFI:T:ADB;S:studio-x;P:12-34-56;;"))
        assertEquals(
            AdbQrPayload("192.168.1.20", 37099, "482913"),
            parseAdbQr("pair 192.168.1.20 or 192.168.1.20:37099 code 000000 482913"),
        )
        assertEquals(AdbQrPayload(pairCode = "482913"), parseAdbQr("8.8.8.8:5555 482913"))
    }
}
