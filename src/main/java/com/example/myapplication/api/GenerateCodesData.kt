/*
 * Holds generated code strings, empty by default, with optional stats.
 */
package com.example.myapplication.api

data class GenerateCodesData(
    val codes: List<String> = emptyList(),
    val stats: CodeStatsDto? = null
)
