/*
 * Wraps ListingCodesData with an integer code and an optional message, and every field has a
 * default, so all three may be left out when constructing it.
 */
package com.example.myapplication.api

data class ListingCodesResponse(
    val code: Int = 0,
    val message: String? = null,
    val data: ListingCodesData? = null
)
