package com.example.myapplication.developer

/**
 * Sends REJECTED with a fixed, user-visible reason asking for resubmission.
 */
internal class ReviewDeskRejectAction(
    private val onSetListing: (String, ReviewStatus, String) -> Unit,
    private val item: DeveloperListing,
) : () -> Unit {
    override fun invoke() {
        onSetListing(
            item.id,
            ReviewStatus.REJECTED,
            "内容或版权信息不足，请修改后重新提交。",
        )
    }
}
