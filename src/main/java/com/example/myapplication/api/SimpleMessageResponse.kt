/*
 * Holds a reply that has only a status code and an optional message.
 */
package com.example.myapplication.api

data class SimpleMessageResponse(
    val code: Int,
    val message: String? = null
)
