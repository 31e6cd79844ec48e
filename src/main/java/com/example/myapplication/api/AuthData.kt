/*
 * Pairs a token string with its UserInfo.
 */
package com.example.myapplication.api

data class AuthData(val token: String, val user: UserInfo)
