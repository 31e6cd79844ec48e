/*
 * A no-argument callback that sets the item back to PENDING with an empty reason string.
 */
package com.example.myapplication.developer

internal class ReviewDeskPendingAction(
    private val onSetListing: (String, ReviewStatus, String) -> Unit,
    private val item: DeveloperListing,
) : () -> Unit {
    override fun invoke() {
        onSetListing(item.id, ReviewStatus.PENDING, "")
    }
}
