/*
 * Wraps the status endpoint reply: a code and nullable status data.
 */
package com.example.myapplication.api

data class SiteStatusResponse(
    val code: Int,
    val data: SiteStatusData? = null
)
