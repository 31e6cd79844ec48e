/*
 * Holds the maintenance flag and notice text from the status endpoint.
 */
package com.example.myapplication.api

data class SiteStatusData(
    val maintenance: Boolean = false,
    val message: String = ""
)
