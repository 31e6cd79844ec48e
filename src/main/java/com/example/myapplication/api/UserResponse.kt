/*
 * Data model for a user reply with a status code, optional message and user info.
 */
package com.example.myapplication.api

data class UserResponse(
    val code: Int,
    val message: String? = null,
    val data: UserInfo?
)
