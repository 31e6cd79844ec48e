/*
 * Pairs an integer code with nullable LikeData and, unlike LikeResponse, carries no message field.
 */
package com.example.myapplication.api

data class LikeStatusResponse(
    val code: Int,
    val data: LikeData?
)
