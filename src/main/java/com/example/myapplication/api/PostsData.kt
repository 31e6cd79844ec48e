/*
 * Holds one page of posts, with the total, page number, page size and a flag saying whether more
 * pages exist.
 */
package com.example.myapplication.api

data class PostsData(
    val posts: List<PostItem>,
    val total: Int,
    val page: Int,
    val pageSize: Int,
    val hasMore: Boolean
)
