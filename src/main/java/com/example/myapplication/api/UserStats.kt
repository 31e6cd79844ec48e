/*
 * Per-user activity counts, each defaulting to zero when a value is absent.
 */
package com.example.myapplication.api

data class UserStats(
    val posts: Int = 0,
    val likes: Int = 0,
    val favorites: Int = 0,
    val following: Int = 0,
    val followers: Int = 0
)
