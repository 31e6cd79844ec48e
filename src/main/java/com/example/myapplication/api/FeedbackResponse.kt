/*
 * Holds a result code, an optional message and an optional mail outcome, the last two defaulting
 * to null.
 */
package com.example.myapplication.api

data class FeedbackResponse(
    val code: Int,
    val message: String? = null,
    val data: FeedbackResultData? = null
)
