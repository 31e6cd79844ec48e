/*
 * Pairs a listing brand with an optional model id and a display label.
 */
package com.example.myapplication.mall

import com.example.myapplication.developer.ListingBrand

data class ConnectedWatchFilter(
    val brand: ListingBrand,
    val modelId: String?,
    val label: String
)
