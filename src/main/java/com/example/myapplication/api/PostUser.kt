package com.example.myapplication.api

/**
 * 帖子中的用户信息
 */
data class PostUser(
    val id: Int,
    val username: String,
    val avatar: String? = null,
    val bio: String = ""
)
