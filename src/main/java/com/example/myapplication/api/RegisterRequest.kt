/*
 * Registration body sending email, password, username and a code together.
 */
package com.example.myapplication.api

data class RegisterRequest(
    val email: String,
    val password: String,
    val username: String,
    val code: String,
)
