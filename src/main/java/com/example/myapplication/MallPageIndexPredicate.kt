/*
 * Tests whether an item count is positive, so zero or negative counts give false.
 */
package com.example.myapplication

internal suspend fun mallPageIndexPredicate(it: Int): Boolean = it > 0
