/*
 * Holds whether following is on, which is false unless given.
 */
package com.example.myapplication.api

data class FollowData(
    val following: Boolean = false
)
