/*
 * Holds a center point and a width and height as floats.
 */
package com.example.myapplication

data class MallOpenOrigin(
    val centerX: Float,
    val centerY: Float,
    val width: Float,
    val height: Float,
)
