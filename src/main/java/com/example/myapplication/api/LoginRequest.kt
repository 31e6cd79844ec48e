/*
 * Carries an email and password pair, both required non-null strings with no defaults.
 */
package com.example.myapplication.api

data class LoginRequest(
    val email: String,
    val password: String
)
