package com.example.myapplication.api

/**
 * 帖子项
 */
data class PostItem(
    val id: Int,
    val content: String,
    val title: String? = null,
    val topic: String? = null,
    val imageUrls: List<String> = emptyList(),
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val createdAt: String = "",
    val user: PostUser
)
