/*
 * Lists four post collections, each carrying a Chinese title and subtitle.
 */
package com.example.myapplication.profile

enum class CollectionKind(
    val title: String,
    val subtitle: String,
) {
    MINE("我的帖子", "你发布过的内容"),
    LIKED("我的点赞", "你点过赞的帖子"),
    FAVORITE("我的收藏", "收藏夹里的帖子"),
    HISTORY("浏览记录", "最近看过的帖子"),
}
