package com.example.myapplication.nav

import android.os.SystemClock

/**
 * Single global back router.
 *
 * Composables register [Layer]s through `AppBackHandler`; [pop] runs the
 * callback of the most recently registered layer that is enabled.
 */
class AppBackDispatcher {

    /**
     * One entry in the back chain. Holds the callback together with an
     * `enabled` flag; only the topmost enabled layer fires on [pop].
     */
    class Layer {
        var onBack: () -> Unit = {}
        var enabled: Boolean = true
    }

    private val layers = mutableListOf<Layer>()

    /** Uptime of the last pop that ran a layer; used as a short cool-down. */
    @Volatile
    private var lastPopAt: Long = 0L

    @Synchronized
    fun add(layer: Layer) {
        // Adding the same layer twice would leave a copy in the chain after one remove, so
        // duplicates are skipped.
        if (layer !in layers) layers.add(layer)
    }

    @Synchronized
    fun remove(layer: Layer) {
        layers.remove(layer)
    }

    /** True if a back action will be consumed by a registered layer. */
    @Synchronized
    fun canPop(): Boolean = layers.any { it.enabled }

    /**
     * Runs the topmost enabled layer. Returns true if a layer fired, or if
     * the call falls inside the cool-down after the previous pop.
     */
    @Synchronized
    fun pop(): Boolean {
        val now = SystemClock.uptimeMillis()
        // Inside the window the call reports consumed without running any layer, even if none is
        // enabled. Pops at 1000 and 1200 ms: the second is swallowed.
        if (now - lastPopAt < ANTI_REENTRANCY_MS) return true
        // Walks from the end because the last registered layer is the topmost.
        for (i in layers.lastIndex downTo 0) {
            val layer = layers[i]
            if (layer.enabled) {
                // The cool-down starts only when a layer fires; a pop returning false starts none.
                lastPopAt = now
                layer.onBack()
                return true
            }
        }
        return false
    }

    private companion object {
        /** Block re-entrant commits within this window after [pop]. */
        const val ANTI_REENTRANCY_MS = 380L
    }
}
