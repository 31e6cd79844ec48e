/*
 * Awaits the given TokenManager's clear() call and passes along no result.
 */
package com.example.myapplication

import com.example.myapplication.api.TokenManager

suspend fun clearTokenOnLogout(tokenManager: TokenManager) {
    tokenManager.clear()
}
