/*
 * Holds a status code, a message and AuthData, which may be null.
 */
package com.example.myapplication.api

data class AuthResponse(val code: Int, val message: String, val data: AuthData?)
