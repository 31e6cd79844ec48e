package com.example.myapplication.api

/**
 * 个人资料信息（包含统计信息和积分系统字段）
 */
data class UserProfileData(
    val id: Int,
    val email: String,
    val username: String,
    val bio: String = "",
    val avatar: String? = null,
    val banner: String? = null,
    val createdAt: String = "",
    val stats: UserStats?,
    // 积分系统字段
    val points: Int = 0,
    val role: String = "user",
    val developerStatus: String = "NONE",
    val equippedTitle: String? = null,
    val equippedTitleLabel: String? = null,
    val equippedFrame: String? = null,
    val equippedFrameLabel: String? = null,
    val badges: List<PointsBadgeDto> = emptyList(),
    val cosmetics: PointsCosmeticsDto? = null
)
