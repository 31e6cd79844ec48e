/*
 * Packs a product with the token, callback, coroutine scope and listing state into a no-argument
 * handler. When invoked, the handler forwards all of them to mallContentToggleCatalogLike, with
 * the product passed last.
 */
package com.example.myapplication

import androidx.compose.runtime.MutableState
import com.example.myapplication.api.MallListingDto
import kotlinx.coroutines.CoroutineScope

internal class MallLikeToggle(private val product: MallProduct,private val token: String?,private val onUnlistedClick: (String) -> Unit,private val likeScope: CoroutineScope,private val listed: MutableState<List<MallListingDto>>,) : Function0<Unit> {
    override fun invoke() {
        mallContentToggleCatalogLike(this.token, this.onUnlistedClick, this.likeScope, this.listed, this.product)
    }
}
