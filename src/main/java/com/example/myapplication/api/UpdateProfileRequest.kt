/*
 * Profile edit payload: username and bio are both optional and default to null.
 */
package com.example.myapplication.api

data class UpdateProfileRequest(
    val username: String? = null,
    val bio: String? = null
)
