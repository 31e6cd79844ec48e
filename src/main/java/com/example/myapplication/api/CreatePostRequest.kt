/*
 * Post body to send: content is required, while title and topic may be null.
 */
package com.example.myapplication.api

data class CreatePostRequest(
    val content: String,
    val title: String? = null,
    val topic: String? = null
)
