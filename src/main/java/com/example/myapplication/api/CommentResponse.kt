package com.example.myapplication.api

// 单数响应模型
data class CommentResponse(
    val code: Int,
    val message: String? = null,
    val data: CommentItem?
)
