/*
 * Names a listing to open, optionally a comment, and scrolls to comments by default.
 */
package com.example.myapplication.profile

data class MallOpenRequest(
    val listingId: Int,
    val commentId: Int? = null,
    val scrollToComments: Boolean = true,
)
