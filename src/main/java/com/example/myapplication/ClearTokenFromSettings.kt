/*
 * Delegates to TokenManager.clear() and adds no other behavior or error handling.
 */
package com.example.myapplication

import com.example.myapplication.api.TokenManager

suspend fun clearTokenFromSettings(tokenManager: TokenManager) {
    tokenManager.clear()
}
