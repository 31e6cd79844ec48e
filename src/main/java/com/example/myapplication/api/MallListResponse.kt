/*
 * Wraps a nullable list of MallListingDto items, null by default, with an integer code and an
 * optional message.
 */
package com.example.myapplication.api

data class MallListResponse(
    val code: Int,
    val message: String? = null,
    val data: List<MallListingDto>? = null
)
