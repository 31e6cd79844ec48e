package com.example.myapplication.api

/**
 * 评论接口响应模型
 * code: 后端状态码
 * data: 评论项列表（可为null，需空安全处理）
 */
data class CommentsResponse(
    val code: Int,
    val data: List<CommentItem>? = null // 确保空安全
)
