/*
 * Holds one user's account, role and points-system items, and derives permission flags from the
 * exact, case-sensitive role and developerStatus strings; later flags reuse isAdmin and isFounder.
 */
package com.example.myapplication.api

/**
 * 用户信息
 */
data class UserInfo(
    val id: Int,
    val email: String,
    val username: String,
    val bio: String = "",
    val avatar: String? = null,
    val banner: String? = null,
    val createdAt: String = "",
    val role: String = "user",
    val developerStatus: String = "NONE",
    // 积分系统字段
    val points: Int = 0,
    val equippedTitle: String? = null,
    val equippedTitleLabel: String? = null,
    val equippedFrame: String? = null,
    val equippedFrameLabel: String? = null,
    val badges: List<UserBadgeDto> = emptyList()
) {
    val isAdmin: Boolean
        get() = role == "admin"

    val isFounder: Boolean
        get() = role == "founder"

    val canUseAdminDesk: Boolean
        get() = isAdmin || isFounder
    
    /**
     * Admins and founders count as approved developers whatever their developerStatus.
     */
    val isApprovedDeveloper: Boolean
        get() = isAdmin || isFounder || developerStatus == "APPROVED"
    
    /**
     * Checks run in order, so role "founder" with developerStatus "APPROVED" gets the founder
     * label; any other role gets an empty label.
     */
    val roleLabel: String
        get() = when {
            isAdmin -> "超级管理员"
            isFounder -> "创始人"
            developerStatus == "APPROVED" -> "开发者"
            else -> ""
        }
}
