/*
 * Calls the imported g on the given PagerState with argument 0.
 */
package com.example.myapplication

import unnamed.*
import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToFirst(pagerState: PagerState) {
    pagerState.g(0)
}
