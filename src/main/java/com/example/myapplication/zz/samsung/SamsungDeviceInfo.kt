/*
 * Holds device details; identify defaults to the model value.
 */
package com.example.myapplication.zz.samsung

data class SamsungDeviceInfo(
    val model: String,
    val brand: String,
    val android: String,
    val address: String,
    val identify: String = model,
)
