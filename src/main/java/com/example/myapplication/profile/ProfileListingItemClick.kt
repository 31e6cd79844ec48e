package com.example.myapplication.profile

import com.example.myapplication.api.MallListingDto
import unnamed.my1
import unnamed.oy1
import unnamed.up5
import unnamed.*

/** 点击列表项时以该项回调 onItem。 */
internal class ProfileListingItemClick(
    private val onItem: oy1<MallListingDto, up5>,
    private val item: MallListingDto,
) : my1<up5> {
    /**
     * Reports the item captured at construction, even if the list has changed since this handler
     * was built.
     */
    override operator fun invoke(): up5 {
        onItem(item)
        return up5.a
    }
}
