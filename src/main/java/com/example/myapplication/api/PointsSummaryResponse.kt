/*
 * Pairs a numeric code and an optional message with a nullable summary.
 */
package com.example.myapplication.api

data class PointsSummaryResponse(
    val code: Int,
    val message: String? = null,
    val data: PointsSummaryDto?
)
