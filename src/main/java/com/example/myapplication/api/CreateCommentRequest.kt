/*
 * Comment body to send, where parentId may be null and defaults to null.
 */
package com.example.myapplication.api

data class CreateCommentRequest(
    val content: String,
    val parentId: Int? = null
)
