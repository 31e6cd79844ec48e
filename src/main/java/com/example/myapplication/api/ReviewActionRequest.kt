/*
 * Review action body; reason defaults to empty when omitted.
 */
package com.example.myapplication.api

data class ReviewActionRequest(
    val action: String,
    val reason: String = "",
)
