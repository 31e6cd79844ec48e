/*
 * Pairs a numeric code with overview counts, which may be null.
 */
package com.example.myapplication.api

data class AdminOverviewResponse(
    val code: Int,
    val data: AdminOverviewData?,
)
