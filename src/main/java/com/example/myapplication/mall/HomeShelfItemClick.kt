package com.example.myapplication.mall

import com.example.myapplication.MallOpenOrigin
import com.example.myapplication.api.MallListingDto

import unnamed.cz1
import unnamed.my1
import unnamed.up5
import unnamed.*

internal class HomeShelfItemClick(
    private val onMallItemClick: cz1<Int, MallOpenOrigin?, up5>,
    private val item: MallListingDto
) : my1<up5> {
    /**
     * Forwards only item.id; the origin argument is always null.
     */
    override fun invoke(): up5 {
        onMallItemClick.invoke(item.id, null)
        return up5.a
    }
}
