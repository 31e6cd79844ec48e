/*
 * Carries feedback as one required, non-null content string with no default.
 */
package com.example.myapplication.api

data class FeedbackRequest(
    val content: String
)
