/*
 * Asks for a number of codes; count is required and has no default.
 */
package com.example.myapplication.api

data class GenerateCodesRequest(
    val count: Int
)
