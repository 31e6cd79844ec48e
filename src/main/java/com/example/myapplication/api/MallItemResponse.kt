/*
 * Wraps a single nullable MallListingDto with an integer code and an optional message.
 */
package com.example.myapplication.api

data class MallItemResponse(
    val code: Int,
    val message: String? = null,
    val data: MallListingDto?
)
