package com.example.myapplication.zz.samsung

/**
 * Serial number, /data usage and memory of the connected watch; sizes in bytes.
 */
data class SamsungDeviceStats(
    val serial: String,
    val dataUsed: Long,
    val dataTotal: Long,
    val memTotal: Long,
    val memAvailable: Long,
)
