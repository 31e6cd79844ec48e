/*
 * Ledger entry with id, title, delta, balance and date, each defaulting to zero or empty.
 */
package com.example.myapplication.api

data class PointsLedgerDto(
    val id: Long = 0,
    val title: String = "",
    val delta: Int = 0,
    val balance: Int = 0,
    val date: String = ""
)
