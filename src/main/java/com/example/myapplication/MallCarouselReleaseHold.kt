package com.example.myapplication

import unnamed.dj3
import unnamed.km
import unnamed.mm
import unnamed.sk
import unnamed.*

internal suspend fun mallCarouselReleaseHold(pos: sk<Float, mm>, userHeld: dj3<Boolean>) {
    // Animate to the nearest whole position, then clear the held flag
    val rint = Math.rint(pos.d().toDouble()).toFloat()
    val animationSpec = km.d(280, 0, null, 6)
    pos.c(rint, animationSpec)
    // Reached only after pos.c returns; if it throws, userHeld is left as it was.
    MainActivityKt.`MallProductCarouselRow$lambda$486`(userHeld, false)
}
