package com.example.myapplication

import unnamed.hv3
import unnamed.*

suspend fun scrollPagerToFirst(pagerState: hv3) {
    // Passes index 0, the first page; scrollPagerToSecond passes 1.
    pagerState.g(0)
}
