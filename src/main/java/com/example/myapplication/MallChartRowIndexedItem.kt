/*
 * Renders the chart row for one product of a lazy list, ranked by its position. Each call folds
 * the scope and index checks into dirty bits. When z allows, it reads the product, works out the
 * rank, studio label, preview URL and author id, and reuses or rebuilds the remembered click and
 * author callbacks. It then hands all of these to MallChartRow_ueL0Wzs; otherwise only s is
 * called.
 */
package com.example.myapplication

import com.example.myapplication.mall.MallChartRowKt
import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class MallChartRowIndexedItem(private val items: List<MallProduct>, private val onMallItemClick: Function2<*, *, *>, private val showToast: Function1<*, *>, private val onAuthorClick: Function1<*, *>) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int): Unit {
        // Bits are added only for arguments that changed does not already cover, e.g. changed 0
        // with I(scope) true and g(index) false gives 4 or 16 = 20.
        var dirty = changed
        if (changed and 6 == 0) {
            dirty = changed or if (composer.I(scope)) 4 else 2
        }
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.g(index)) 32 else 16
        }
        // dirty and 147 equals 146 only when changed brought bit 128 and the checks added 2 and
        // 16; the 20 from above masks to 16, so the second argument is true.
        if (composer.z(dirty and 1, dirty and 147 != 146)) {
            // index must be inside items, or this throws IndexOutOfBoundsException.
            val product = items[index]
            composer.J(-708471334)
            // Rank is one-based, so index 0 is shown as rank 1.
            val rank = index + 1
            val name = product.getName()
            var studioName = product.getStudioName()
            // Fall back to the developer's name when no studio is set
            if (studioName.isBlank()) {
                studioName = product.getDeveloperName()
            }
            val developerAvatar = product.getDeveloperAvatar()
            val coverUrl = product.getCoverUrl()
            var previewUrl = product.getPreviewUrl()
            if (previewUrl == null) {
                previewUrl = product.getCoverUrl()
            }
            val accent = product.getAccent_0d7_KjU()
            val clickChanged = composer.i(product) or composer.I(onMallItemClick) or composer.I(showToast)
            var cachedClick = composer.e()
            val empty = Composer.a.a
            // The click lambda is rebuilt and stored only when product or a callback changed, or
            // the slot held Composer.a.a.
            if (clickChanged || cachedClick === empty) {
                cachedClick = `MainActivityKt$MallContent$11$6$2$4$1$2$2$1`(product, onMallItemClick, showToast)
                composer.B(cachedClick)
            }
            val onClick = cachedClick as Function0<*>
            val developerId = product.getDeveloperId()
            // Ids of zero or below count as no author, so onAuthor stays null for this row.
            val authorId = if (developerId <= 0) null else developerId
            var onAuthor: Function0<*>? = null
            if (authorId == null) {
                composer.J(-707587433)
            } else {
                composer.J(-707587432)
                val authorChanged = composer.I(onAuthorClick) or composer.g(authorId)
                var cachedAuthor = composer.e()
                if (authorChanged || cachedAuthor === empty) {
                    cachedAuthor = `MainActivityKt$MallContent$11$6$2$4$1$2$4$1$1`(onAuthorClick, authorId)
                    composer.B(cachedAuthor)
                }
                onAuthor = cachedAuthor as Function0<*>
            }
            composer.A()
            MallChartRowKt.MallChartRow_ueL0Wzs(rank, name, studioName, developerAvatar, coverUrl, previewUrl, accent, onClick, onAuthor, null, composer, 0, 512)
            composer.A()
        } else {
            composer.s()
        }
        return Unit
    }
}
