/*
 * Sort choice for the mall list, defaulting to NEW in descending order.
 */
package com.example.myapplication.mall

data class MallSort(
    val key: MallSortKey = MallSortKey.NEW,
    val descending: Boolean = true
)
