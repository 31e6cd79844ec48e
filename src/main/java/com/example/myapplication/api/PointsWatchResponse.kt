/*
 * Pairs a numeric code and an optional message with nullable watch data.
 */
package com.example.myapplication.api

data class PointsWatchResponse(
    val code: Int,
    val message: String? = null,
    val data: PointsWatchData?
)
