/*
 * Holds one install attempt, where at is epoch milliseconds and path is the staged file.
 */
package com.example.myapplication.zz

data class InstallRecord(
    val id: String,
    val fileName: String,
    val path: String,
    val kind: String,
    val brand: String,
    val watchName: String,
    val ok: Boolean,
    val detail: String,
    val at: Long
)
