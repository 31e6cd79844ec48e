/*
 * Hands the token and user info to TokenManager.saveLogin in one suspending call.
 */
package com.example.myapplication

import com.example.myapplication.api.TokenManager
import com.example.myapplication.api.UserInfo

suspend fun saveLoginState(tokenManager: TokenManager, token: String, userInfo: UserInfo) {
    tokenManager.saveLogin(token, userInfo)
}
