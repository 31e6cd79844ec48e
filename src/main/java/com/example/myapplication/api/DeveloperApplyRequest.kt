/*
 * Carries studio name, contact, intro and two boolean flags, each required with no default.
 */
package com.example.myapplication.api

data class DeveloperApplyRequest(
    val studioName: String,
    val contact: String,
    val intro: String,
    val makeDials: Boolean,
    val makeApps: Boolean
)
