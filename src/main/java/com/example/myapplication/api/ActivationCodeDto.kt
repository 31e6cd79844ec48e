package com.example.myapplication.api

/**
 * 激活码
 */
data class ActivationCodeDto(
    val id: Int = 0,
    val code: String = "",
    val status: String = "UNUSED",
    val createdAt: String? = null,
    val usedAt: String? = null,
    val usedBy: Int? = null
)
