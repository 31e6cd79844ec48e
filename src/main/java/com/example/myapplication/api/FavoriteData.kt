/*
 * Holds whether an item is favorited, which is false unless given.
 */
package com.example.myapplication.api

data class FavoriteData(
    val favorited: Boolean = false
)
