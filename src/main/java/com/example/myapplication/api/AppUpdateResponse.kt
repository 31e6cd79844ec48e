/*
 * Pairs a status code with update info, which may be null.
 */
package com.example.myapplication.api

data class AppUpdateResponse(val code: Int, val data: AppUpdateInfo? = null)
