/*
 * Three desk sections, each carrying a fixed display label string.
 */
package com.example.myapplication.admin

enum class DeskSection(
    val label: String
) {
    WORKS(label = "作品审核"),
    DEVELOPERS(label = "开发者申请"),
    TEAM(label = "审核权限")
}
