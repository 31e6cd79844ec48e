/*
 * Comment author data: an integer id, a username, and an avatar that defaults to null.
 */
package com.example.myapplication.api

data class CommentUser(
    val id: Int,
    val username: String,
    val avatar: String? = null
)
