/*
 * Animates the pager to the page at index 2, the third page.
 */
package com.example.myapplication

import androidx.compose.foundation.pager.PagerState

internal suspend fun mallPagerScrollToPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(2)
}
