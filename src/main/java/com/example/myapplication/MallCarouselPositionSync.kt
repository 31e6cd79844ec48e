/*
 * Runs f on the given carousel position Animatable, from a suspend context.
 */
package com.example.myapplication

import unnamed.*
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun mallCarouselPositionSync(pos: Animatable<Float, AnimationVector1D>) {
    pos.f()
}
