/*
 * Immutable developer application record; every field has a default, so DeveloperApplication() is
 * blank, with status NONE and submittedAt 0.
 */
package com.example.myapplication.developer

data class DeveloperApplication(
    val studioName: String = "",
    val contact: String = "",
    val intro: String = "",
    val makeDials: Boolean = true,
    val makeApps: Boolean = false,
    val submittedAt: Long = 0L,
    val status: DeveloperStatus = DeveloperStatus.NONE,
    val rejectReason: String = "",
)
