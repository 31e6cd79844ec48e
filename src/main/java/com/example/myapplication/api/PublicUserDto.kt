/*
 * Public profile of one user, with listing count, developer status, optional stats and a following
 * flag.
 */
package com.example.myapplication.api

data class PublicUserDto(
    val id: Int,
    val username: String = "",
    val bio: String = "",
    val avatar: String? = null,
    val banner: String? = null,
    val studioName: String = "",
    val listingCount: Int = 0,
    val developerStatus: String = "NONE",
    val equippedTitleLabel: String? = null,
    val stats: UserStats? = null,
    val following: Boolean = false,
)
