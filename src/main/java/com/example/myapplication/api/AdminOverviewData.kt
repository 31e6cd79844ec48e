/*
 * Holds admin overview counts for users, founders, developers, pending items, listings, dials and
 * apps.
 */
package com.example.myapplication.api

/**
 * Every count defaults to zero when not given.
 */
data class AdminOverviewData(
    val users: Int = 0,
    val founders: Int = 0,
    val developers: Int = 0,
    val pendingDevelopers: Int = 0,
    val pendingListings: Int = 0,
    val liveListings: Int = 0,
    val dials: Int = 0,
    val liveDials: Int = 0,
    val apps: Int = 0,
    val vivoDials: Int = 0,
    val samsungDials: Int = 0,
    val dialTypeCount: Int = 0,
)
