package com.example.myapplication.api

data class NotificationUnreadResponse(
    val code: Int,
    val data: NotificationUnreadData?
)
