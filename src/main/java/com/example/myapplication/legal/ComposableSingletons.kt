/*
 * Holds the icon lambda of the LegalDocScreen back button as one shared value, built once through
 * pn0 when the object is initialised, so every composition of the top bar passes the same
 * instance.
 */
package com.example.myapplication.legal

import com.example.myapplication.textMain

import unnamed.pn0
import unnamed.s92
import unnamed.sq
import unnamed.*
import androidx.compose.runtime.Composer

object ComposableSingletons {

    object LegalDocScreenKt {
        /** Icon content of the back [GlassIconButton] in [LegalDocScreen]'s top bar. */
        internal val returnButtonLambda: (Composer, Int) -> Unit = pn0(
            111464724,
            false,
        ) { composer: Composer, changed: Int ->
            if (composer.z(changed and 1, changed and 0b11 != 0b10)) {
                // Passes sq.a() with the text "返回" and the textMain colour to s92.a.
                s92.a(sq.a(), "返回", null, textMain, composer, 48, 4)
            } else {
                composer.s()
            }
        }
    }

}
