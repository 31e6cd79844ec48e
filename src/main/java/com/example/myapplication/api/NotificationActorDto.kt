/*
 * Describes a notification actor whose id defaults to 0, username to "用户" and avatar to null when
 * left out.
 */
package com.example.myapplication.api

data class NotificationActorDto(
    val id: Int = 0,
    val username: String = "用户",
    val avatar: String? = null
)
