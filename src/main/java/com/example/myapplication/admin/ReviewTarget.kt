/*
 * Immutable review subject; data-class equality compares the id, name and developer flag.
 */
package com.example.myapplication.admin

internal data class ReviewTarget(
    val id: Int,
    val name: String,
    val developer: Boolean
)
