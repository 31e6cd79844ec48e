/*
 * Fixed set of three profile sheet kinds, ordered as declared.
 */
package com.example.myapplication.profile

internal enum class ProfileSheet { WORKS, LIKED, HISTORY }
