/*
 * Bundles optional code stats, null by default, with a list of activation codes that defaults to
 * empty.
 */
package com.example.myapplication.api

data class ListingCodesData(
    val stats: CodeStatsDto? = null,
    val codes: List<ActivationCodeDto> = emptyList()
)
