/*
 * Enumerates four developer states: NONE, PENDING, REJECTED and APPROVED, in that ordinal order.
 */
package com.example.myapplication.developer

enum class DeveloperStatus { NONE, PENDING, REJECTED, APPROVED }
