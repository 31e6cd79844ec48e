/*
 * Click handler for a shelf card: invoking it calls onMallItemClick with the captured item's id
 * and a null origin.
 */
package com.example.myapplication.mall

import com.example.myapplication.MallOpenOrigin
import com.example.myapplication.api.MallListingDto

import unnamed.*

internal class HomeShelfItemClick(
    private val onMallItemClick: (Int, MallOpenOrigin?) -> Unit,
    private val item: MallListingDto
) : () -> Unit {
    override fun invoke(): Unit {
        onMallItemClick.invoke(item.id, null)
        return Unit
    }
}
