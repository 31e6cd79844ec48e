package com.example.myapplication.api

/**
 * Visible only in this file; Long fields allow values beyond Int range.
 */
private data class ContentRangeSpec(
    val start: Long,
    val total: Long
)
