package com.example.myapplication

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

internal suspend fun mallGridListScroll(pageIndex: Int,gridState: LazyGridState,listState: LazyListState,) {
    // Wait until the current page has items, then jump back to the top once.
    snapshotFlow {
        // Page 0 counts grid items and every other page counts list items.
        if (pageIndex == 0) gridState.layoutInfo.totalItemsCount
        else listState.layoutInfo.totalItemsCount
    }
        .first { mallPageIndexPredicate(it) }
    // This line is never reached while the watched count stays zero.
    if (pageIndex == 0) gridState.scrollToItem(0)
    else listState.scrollToItem(0)
}
