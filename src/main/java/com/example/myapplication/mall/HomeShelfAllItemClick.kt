/*
 * Click handler for one card in the full listing grid: invoking it passes the captured item's id
 * to onMallItemClick, with a null origin.
 */
package com.example.myapplication.mall

import com.example.myapplication.MallOpenOrigin
import com.example.myapplication.api.MallListingDto

import unnamed.*

/** 商品列表卡片点击：不带来源（origin 为 null） */
internal class HomeShelfAllItemClick(
    private val onMallItemClick: (Int, MallOpenOrigin?) -> Unit,
    private val item: MallListingDto
) : () -> Unit {
    override fun invoke(): Unit {
        onMallItemClick.invoke(item.id, null)
        return Unit
    }
}
