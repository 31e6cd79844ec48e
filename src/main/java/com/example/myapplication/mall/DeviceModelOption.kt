/*
 * Describes one selectable watch model: its id, its label, its brand, an optional face shape and
 * the lowest API level it supports.
 */
package com.example.myapplication.mall

import com.example.myapplication.developer.ListingBrand

data class DeviceModelOption(
    val id: String,
    val label: String,
    val brand: ListingBrand,
    val shape: WatchFaceShape? = WatchFaceShape.ROUND,
    val minApi: Int = 30
)
