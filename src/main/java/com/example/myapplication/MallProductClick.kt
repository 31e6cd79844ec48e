/*
 * On click, a product with a listing id opens that item with no origin. Otherwise onUnlistedClick
 * receives the product name with a suffix.
 */
package com.example.myapplication

internal class MallProductClick(private val product: MallProduct,private val onMallItemClick: (Int, MallOpenOrigin?) -> Unit,private val onUnlistedClick: (String) -> Unit,) : Function0<Unit> {
    override fun invoke() {
        // Copying listingId into a local val lets the null check smart-cast it for the call.
        val lid = product.listingId
        if (lid != null) onMallItemClick(lid, null) else onUnlistedClick("${product.name} · 即将开售")
    }
}
