package com.example.myapplication.api

data class NotificationUnreadData(
    val count: Int = 0
)
