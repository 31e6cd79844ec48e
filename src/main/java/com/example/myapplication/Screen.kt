/*
 * Lists every screen the app can show as a closed set, so a when over Screen can cover all cases
 * without an else. Objects carry no data, while data classes carry the ids or type needed to open
 * their screen.
 */
package com.example.myapplication

import com.example.myapplication.legal.LegalDocType

// Simple screen state management
sealed class Screen {
    object Auth : Screen()
    object Main : Screen()
    object SamsungMall : Screen()
    /**
     * Only listingId is required, so opening with just an id sets no comment focus and no origin.
     */
    data class MallDetail(
        val listingId: Int,
        val focusCommentId: Int? = null,
        val scrollToComments: Boolean = false,
        val origin: MallOpenOrigin? = null,
    ) : Screen()
    object Settings : Screen()
    /** 通知中心 */
    object Notifications : Screen()
    object Admin : Screen()
    object Developer : Screen()
    /** 用户主页 */
    data class AuthorProfile(val userId: Int) : Screen()
    /** 法律文档 */
    data class Legal(val type: LegalDocType) : Screen()
}
