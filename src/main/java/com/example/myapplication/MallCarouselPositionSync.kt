package com.example.myapplication

import unnamed.mm
import unnamed.sk
import unnamed.*

internal suspend fun mallCarouselPositionSync(pos: sk<Float, mm>) {
    // The caller stays suspended until pos.f() returns; nothing else runs here.
    pos.f()
}
