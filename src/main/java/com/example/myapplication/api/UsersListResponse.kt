/*
 * Data model for a user-list reply: a status code plus an optional list of users.
 */
package com.example.myapplication.api

data class UsersListResponse(
    val code: Int,
    val data: List<UserInfo>? = null
)
