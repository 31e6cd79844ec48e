/*
 * Each field has a default, so all may be omitted: code 0, message and data null.
 */
package com.example.myapplication.api

data class GenerateCodesResponse(
    val code: Int = 0,
    val message: String? = null,
    val data: GenerateCodesData? = null
)
