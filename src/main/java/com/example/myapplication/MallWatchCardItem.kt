/*
 * Renders one product of a lazy grid as a watch catalog card with its name, cover, like count and
 * liked state. It computes dirty bits for scope and index, and when z allows, reuses or rebuilds
 * two remembered lambdas. One is the click action; the other is built from product, token,
 * showToast, likeScope and listedDelegate. Both go to MallWatchCatalogCard.
 */
package com.example.myapplication

import com.example.myapplication.mall.MallWatchCatalogCardKt
import unnamed.*
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class MallWatchCardItem(private val items: List<MallProduct>, private val onMallItemClick: Function2<*, *, *>, private val showToast: Function1<*, *>, private val token: String, private val likeScope: CoroutineScope, private val listedDelegate: MutableState<*>) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int): Unit {
        var dirty = changed
        if (changed and 6 == 0) {
            // Same bit scheme as the chart rows: 4 or 2 for scope and 32 or 16 for index, set only
            // when changed leaves those bits clear.
            dirty = (if (composer.I(scope)) 4 else 2) or changed
        }
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.g(index)) 32 else 16
        }
        if (composer.z(dirty and 1, dirty and 147 != 146)) {
            // index must be inside items, or this throws IndexOutOfBoundsException.
            val product = items[index]
            composer.J(-2106407644)
            val name = product.getName()
            val coverUrl = product.getCoverUrl()
            val likes = product.getLikes()
            val liked = product.getLiked()
            val clickChanged = composer.i(product) or composer.I(onMallItemClick) or composer.I(showToast)
            var cachedClick = composer.e()
            val empty = Composer.a.a
            // Rebuilt only when product or a callback changed, or the slot held Composer.a.a.
            if (clickChanged || cachedClick === empty) {
                cachedClick = `MainActivityKt$MallContent$11$6$2$3$1$2$1$1`(product, onMallItemClick, showToast)
                composer.B(cachedClick)
            }
            val onClick = cachedClick as Function0<*>
            // The second lambda is keyed on token and likeScope as well as product, so a changed
            // token yields a fresh lambda.
            val likeChanged = composer.I(token) or composer.I(showToast) or composer.i(likeScope) or composer.i(product)
            var cachedLike = composer.e()
            if (likeChanged || cachedLike === empty) {
                val likeAction = `MainActivityKt$MallContent$11$6$2$3$1$2$2$1`(product, token, showToast, likeScope, listedDelegate)
                composer.B(likeAction)
                cachedLike = likeAction
            }
            MallWatchCatalogCardKt.MallWatchCatalogCard(name, coverUrl, likes, liked, onClick, cachedLike as Function0<*>, null, composer, 0, 64)
            composer.A()
        } else {
            composer.s()
        }
        return Unit
    }
}
