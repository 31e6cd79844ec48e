/*
 * Calls the imported g on the given PagerState with argument 1.
 */
package com.example.myapplication

import unnamed.*
import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToSecond(pagerState: PagerState) {
    pagerState.g(1)
}
