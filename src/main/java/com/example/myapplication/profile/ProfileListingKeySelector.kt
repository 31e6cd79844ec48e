package com.example.myapplication.profile

import unnamed.oy1

class ProfileListingKeySelector(
    private val key: oy1<Any?, Any?>,
    private val items: List<Any?>,
) : oy1<Int, Any?> {
    /**
     * Maps a position to the key of that item. itemIndex must be inside items.
     */
    override operator fun invoke(itemIndex: Int): Any? {
        return key(items[itemIndex])
    }
}
