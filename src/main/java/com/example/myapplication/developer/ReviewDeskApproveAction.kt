/*
 * Adapts one item into a no-argument callback that marks it APPROVED with an empty reason.
 */
package com.example.myapplication.developer

internal class ReviewDeskApproveAction(
    private val onSetListing: (String, ReviewStatus, String) -> Unit,
    private val item: DeveloperListing,
) : () -> Unit {
    override fun invoke() {
        onSetListing(item.id, ReviewStatus.APPROVED, "")
    }
}
