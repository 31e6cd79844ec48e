package com.example.myapplication.api

/**
 * 帖子列表响应
 */
data class PostsResponse(
    val code: Int,
    val message: String? = null,
    val data: PostsData?
)
