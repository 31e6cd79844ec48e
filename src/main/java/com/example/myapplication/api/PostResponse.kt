package com.example.myapplication.api

/**
 * 帖子详情响应
 */
data class PostResponse(
    val code: Int,
    val message: String? = null,
    val data: PostItem?
)
