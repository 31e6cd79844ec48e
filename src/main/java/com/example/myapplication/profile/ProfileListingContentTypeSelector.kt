package com.example.myapplication.profile

import unnamed.oy1

class ProfileListingContentTypeSelector(
    private val contentType: oy1<Any?, Any?>,
    private val items: List<Any?>,
) : oy1<Int, Any?> {
    /**
     * Maps a position to that item's content type. itemIndex must be inside items.
     */
    override operator fun invoke(itemIndex: Int): Any? {
        return contentType(items[itemIndex])
    }
}
