/*
 * Envelope pairing a status code and optional message with a nullable user.
 */
package com.example.myapplication.api

data class PublicUserResponse(
    val code: Int,
    val message: String? = null,
    val data: PublicUserDto?,
)
