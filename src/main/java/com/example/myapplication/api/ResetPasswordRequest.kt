/*
 * Password reset body pairing the email and new password with a code.
 */
package com.example.myapplication.api

data class ResetPasswordRequest(
    val email: String,
    val password: String,
    val code: String,
)
