package com.example.myapplication.api

/**
 * 管理员查看当前开发者列表响应
 */
data class AdminDevelopersResponse(
    val code: Int,
    val data: List<DeveloperApplicationDto>? = null
)
