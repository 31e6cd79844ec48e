/*
 * Immutable listing record; only id, kind, name, desc and price lack defaults, so all other fields
 * may be omitted.
 */
package com.example.myapplication.developer

/**
 * submittedAt defaults to the clock reading when each object is built, so it differs between
 * listings unless passed in; status starts as PENDING.
 */
data class DeveloperListing(
    val id: String,
    val kind: ListingKind,
    val brand: ListingBrand = ListingBrand.VIVO,
    val name: String,
    val desc: String,
    val price: String,
    val paid: Boolean = false,
    val paymentUrl: String = "",
    val codeUnused: Int = 0,
    val codeTotal: Int = 0,
    val compatibleModelIds: List<String> = emptyList(),
    val coverUri: String? = null,
    val coverUrls: List<String> = emptyList(),
    val fileName: String? = null,
    val status: ReviewStatus = ReviewStatus.PENDING,
    val rejectReason: String = "",
    val submittedAt: Long = System.currentTimeMillis(),
    val tags: List<String> = emptyList(),
    val wearOs: List<String> = emptyList(),
)
