/*
 * Wraps an integer code, an optional message that defaults to null, and nullable LikeData.
 */
package com.example.myapplication.api

data class LikeResponse(
    val code: Int,
    val message: String? = null,
    val data: LikeData?
)
