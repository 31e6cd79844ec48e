/*
 * Holds a required liked flag and a like count that defaults to zero.
 */
package com.example.myapplication.api

data class LikeData(
    val liked: Boolean,
    val likeCount: Int = 0
)
