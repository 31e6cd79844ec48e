/*
 * Badge record in which every field has a default, with a medal emoji as the icon.
 */
package com.example.myapplication.api

data class UserBadgeDto(
    val id: String = "",
    val title: String = "",
    val icon: String = "🏅"
)
