/*
 * Pairs a numeric result code with developer data that may be null.
 */
package com.example.myapplication.api

data class DeveloperMeResponse(
    val code: Int,
    val data: DeveloperMeData?
)
