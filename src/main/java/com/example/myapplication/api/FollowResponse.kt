/*
 * Pairs a result code and optional message with follow state that may be null.
 */
package com.example.myapplication.api

data class FollowResponse(
    val code: Int,
    val message: String? = null,
    val data: FollowData?
)
