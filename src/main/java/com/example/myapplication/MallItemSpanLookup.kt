package com.example.myapplication

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class MallItemSpanLookup(
    private val span: (LazyGridItemSpanScope, Any?) -> Any?,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // This cast throws ClassCastException if span returns anything other than GridItemSpan.
        return this.span.invoke(scope, items.get(index)) as GridItemSpan
    }
}
