@file:JvmName("AppBackDispatcherKt")

package com.example.myapplication.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import unnamed.runComposable

/** Composition-local holding the app's [AppBackDispatcher]; must be provided. */
val LocalAppBackDispatcher = androidx.compose.runtime.staticCompositionLocalOf { requireDispatcher() }

/**
 * Reading either local without a provider throws on first access.
 */
private fun requireDispatcher(): AppBackDispatcher =
    throw IllegalStateException("LocalAppBackDispatcher 未提供")

/**
 * Registers a back layer with [LocalAppBackDispatcher].
 *
 * Semantics:
 *  - A layer is registered for as long as the composable is in the tree;
 *    [enabled] decides whether it takes part in a pop.
 *  - When a pop fires, the **topmost** enabled layer runs [onBack].
 */
@Composable
fun AppBackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val dispatcher = LocalAppBackDispatcher.current
    val currentOnBack by rememberUpdatedState(onBack)

    // Remembered so the same Layer is kept across recompositions and keeps its place in the
    // dispatcher.
    val layer = remember { AppBackDispatcher.Layer() }
    layer.enabled = enabled
    // Reassigned on each recomposition without re-registering; the lambda reads the updated state,
    // so a pop runs the latest onBack.
    layer.onBack = { currentOnBack() }

    // Re-runs only when the dispatcher changes; re-adding then puts the layer at the top.
    DisposableEffect(dispatcher, layer) {
        dispatcher.add(layer)
        onDispose { dispatcher.remove(layer) }
    }
}

/** AppBackHandler as decompiled callers call it: explicit composer, changed flags, defaults mask (bit 0 enabled). */
@JvmName("AppBackHandlerDecompiled")
fun AppBackHandler(enabled: Boolean, onBack: () -> Unit, composer: Composer, changed: Int, default: Int) =
    composer.runComposable { AppBackHandler(if (default and 1 != 0) true else enabled, onBack) }
