/*
 * Pairs an id with a label, and both default to empty strings.
 */
package com.example.myapplication.api

data class CompatibleModelDto(
    val id: String = "",
    val label: String = ""
)
