/*
 * Request body carrying a single code string to redeem.
 */
package com.example.myapplication.api

data class RedeemCodeRequest(val code: String)
