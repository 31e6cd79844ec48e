package com.example.myapplication.api

data class NotificationsResponse(
    val code: Int,
    val message: String? = null,
    val data: NotificationsData?
)
