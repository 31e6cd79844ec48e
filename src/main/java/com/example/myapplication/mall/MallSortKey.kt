/*
 * Sort keys, each pairing a display label with a query string.
 */
package com.example.myapplication.mall

enum class MallSortKey(val label: String, val query: String) {
    NEW("上架时间", "latest"),
    DOWNLOADS("安装次数", "downloads"),
    LIKES("点赞", "likes")
}
