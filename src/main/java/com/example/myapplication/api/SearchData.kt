/*
 * One page of search results mixing posts, mall listings and users, with paging counters.
 */
package com.example.myapplication.api

data class SearchData(
    val posts: List<PostItem> = emptyList(),
    val listings: List<MallListingDto> = emptyList(),
    val users: List<UserInfo> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 10,
    val hasMore: Boolean = false
)
