package com.example.myapplication.api

data class NotificationItemDto(
    val id: Int = 0,
    val type: String = "",
    val message: String = "",
    val read: Boolean = false,
    val postId: Int? = null,
    val commentId: Int? = null,
    val listingId: Int? = null,
    val actor: NotificationActorDto = NotificationActorDto(),
    val createdAt: String = ""
)
