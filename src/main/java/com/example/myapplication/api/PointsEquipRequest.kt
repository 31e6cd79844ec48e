/*
 * Pairs a required kind string with an optional id that defaults to null.
 */
package com.example.myapplication.api

data class PointsEquipRequest(
    val kind: String,
    val id: String? = null
)
