/*
 * Carries the role string to assign in a set-user-role request.
 */
package com.example.myapplication.api

data class SetUserRoleRequest(
    val role: String
)
