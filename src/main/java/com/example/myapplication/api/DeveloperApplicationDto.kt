/*
 * Developer application record in which every field has a default, so it can be built with no
 * arguments.
 */
package com.example.myapplication.api

data class DeveloperApplicationDto(
    val userId: Int = 0,
    val studioName: String = "",
    val contact: String = "",
    val intro: String = "",
    val makeDials: Boolean = true,
    val makeApps: Boolean = false,
    val submittedAt: String = "",
    val status: String = "NONE",
    val rejectReason: String = "",
    val username: String = "",
    val email: String = ""
)
