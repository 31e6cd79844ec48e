package com.example.myapplication.ui

/** Strength of the liquid glass blur (see applyLiquidGlassEffects). */
enum class LiquidGlassIntensity { Normal, Strong }
