/*
 * Sends a role change for one user to the server and throws when the change is not confirmed.
 */
package com.example.myapplication.admin

import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SetUserRoleRequest
import com.example.myapplication.api.UserInfo

/** 切换用户权限。 */
internal suspend fun updateUserRole(token: String, target: UserInfo, grant: Boolean) {
    // True maps to "founder" and false to "user", so no other role is ever sent.
    val newRole = if (grant) "founder" else "user"
    val resp = RetrofitClient.apiService.setUserRole(
        "Bearer $token", target.id, SetUserRoleRequest(newRole)
    )
    // A null body also fails, because null?.code is not 200.
    if (!resp.isSuccessful || resp.body()?.code != 200)
        throw IllegalStateException(RetrofitClient.apiMessage(resp, "权限更新失败"))
}
