/*
 * Holds counts of total, unused and used codes, each defaulting to zero.
 */
package com.example.myapplication.api

data class CodeStatsDto(
  val total: Int = 0,
  val unused: Int = 0,
  val used: Int = 0,
)
