/*
 * Data model for a user-profile reply: a status code plus optional profile data.
 */
package com.example.myapplication.api

data class UserProfileResponse(
    val code: Int,
    val data: UserProfileData?
)
