/*
 * Carries the old and new password as two plain strings.
 */
package com.example.myapplication.api

data class ChangePasswordRequest(
  val oldPassword: String,
  val newPassword: String,
)
