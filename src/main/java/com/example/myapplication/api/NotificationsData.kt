package com.example.myapplication.api

data class NotificationsData(
    val items: List<NotificationItemDto> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 30,
    val hasMore: Boolean = false,
    val unread: Int = 0
)
