/*
 * Pairs a numeric code with an optional message and user list.
 */
package com.example.myapplication.api

data class AdminUsersResponse(
    val code: Int,
    val message: String? = null,
    val data: List<UserInfo>? = null
)
