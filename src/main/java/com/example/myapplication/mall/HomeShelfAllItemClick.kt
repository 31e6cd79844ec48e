package com.example.myapplication.mall

import com.example.myapplication.MallOpenOrigin
import com.example.myapplication.api.MallListingDto

import unnamed.cz1
import unnamed.my1
import unnamed.up5
import unnamed.*

/** 商品列表卡片点击：不带来源（origin 为 null） */
internal class HomeShelfAllItemClick(
    private val onMallItemClick: cz1<Int, MallOpenOrigin?, up5>,
    private val item: MallListingDto
) : my1<up5> {
    /**
     * Same as the shelf click: only item.id is forwarded, and origin is always null.
     */
    override fun invoke(): up5 {
        onMallItemClick.invoke(item.id, null)
        return up5.a
    }
}
