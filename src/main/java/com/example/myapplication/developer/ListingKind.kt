/*
 * Two listing kinds, DIAL and APP, each carrying a display label.
 */
package com.example.myapplication.developer

enum class ListingKind(val label: String) { DIAL("表盘"), APP("应用") }
