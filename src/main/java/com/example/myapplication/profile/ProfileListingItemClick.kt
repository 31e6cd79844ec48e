/*
 * Binds one MallListingDto to a callback as a no-argument handler, built by
 * ProfileListingItemContent for each row.
 */
package com.example.myapplication.profile

import com.example.myapplication.api.MallListingDto
import unnamed.*

/** 点击列表项时以该项回调 onItem。 */
internal class ProfileListingItemClick(
    private val onItem: (MallListingDto) -> Unit,
    private val item: MallListingDto,
) : () -> Unit {
    override operator fun invoke(): Unit {
        onItem(item)
        return Unit
    }
}
