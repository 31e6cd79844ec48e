package com.example.myapplication

import unnamed.hv3
import unnamed.*

suspend fun scrollPagerToSecond(pagerState: hv3) {
    // Passes index 1, the second page; scrollPagerToFirst passes 0.
    pagerState.g(1)
}
