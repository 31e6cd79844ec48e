/*
 * Describes a mail outcome; each field is nullable and defaults to null.
 */
package com.example.myapplication.api

data class FeedbackResultData(
    val mailed: Boolean? = null,
    val to: String? = null,
    val mailError: String? = null
)
