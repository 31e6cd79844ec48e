/*
 * Describes an app update; the defaults make a missing field give forceUpdate and paused false and
 * apkUrl null.
 */
package com.example.myapplication.api

data class AppUpdateInfo(
  val versionCode: Int = 1,
  val versionName: String = "1.0",
  val changelog: String = "",
  val forceUpdate: Boolean = false,
  val publishedAt: String? = null,
  val apkUrl: String? = null,
  val hasApk: Boolean = false,
  val paused: Boolean = false,
)
