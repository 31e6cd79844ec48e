/*
 * Holds one badge's id, title, description, icon string and unlocked flag.
 */
package com.example.myapplication.profile

data class PointBadgeItem(
    val id: String,
    val title: String,
    val desc: String,
    val icon: String,
    val unlocked: Boolean
)
