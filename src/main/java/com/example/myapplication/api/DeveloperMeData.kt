/*
 * Carries developer status and role, defaulting to "NONE" and "user", plus a nullable application.
 */
package com.example.myapplication.api

data class DeveloperMeData(
    val developerStatus: String = "NONE",
    val role: String = "user",
    val application: DeveloperApplicationDto?
)
