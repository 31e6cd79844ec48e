package com.example.myapplication.profile

/** One move of points: what it was, the change and the balance after it. */
data class PointLedgerEntry(
    val id: Long,
    val title: String,
    val delta: Int,
    val balance: Int,
    val date: String,
)
