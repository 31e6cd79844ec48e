/*
 * Two relationship lists, each carrying a display title and subtitle string.
 */
package com.example.myapplication.profile

enum class PeopleKind(
    val title: String,
    val subtitle: String
) {
    FOLLOWING("关注", "你关注的人"),
    FOLLOWERS("粉丝", "关注你的人")
}
