package com.example.myapplication

import unnamed.km
import unnamed.*
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

internal suspend fun mallCarouselReleaseHoldAlt(pos: Animatable<Float, AnimationVector1D>, userHeld: MutableState<Boolean>) {
    // Animate to the nearest whole position, then clear the held flag
    val rint = Math.rint(pos.d().toDouble()).toFloat()
    val animationSpec = km.d(280, 0, null, 6)
    pos.c(rint, animationSpec)
    // Reached only after pos.c returns; if it throws, userHeld is left as it was.
    MainActivityKt.setCarouselHeld(userHeld, false)
}
