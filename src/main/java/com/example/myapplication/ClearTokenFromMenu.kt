/*
 * Suspends on a single clear() call to the given TokenManager and returns nothing.
 */
package com.example.myapplication

import com.example.myapplication.api.TokenManager

suspend fun clearTokenFromMenu(tokenManager: TokenManager) {
    tokenManager.clear()
}
