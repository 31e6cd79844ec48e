/*
 * Wraps a search reply: status code, optional message and a nullable result page.
 */
package com.example.myapplication.api

data class SearchResponse(
    val code: Int,
    val message: String? = null,
    val data: SearchData?
)
