/*
 * Defines the shared text-style set: bp5 gets a null first slot, seven qi5 styles and 8511. Sizes
 * run from 22 down to 11, each line height is 5 to 8 larger than its size, and the third to fifth
 * styles carry wv1.a.
 */
package com.example.myapplication.ui.theme

import unnamed.bp5
import unnamed.lu3
import unnamed.qi5
import unnamed.wv1
import unnamed.*
import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.FontWeight

val Typography = bp5(
    null,
    qi5(0L, lu3.c(22), FontWeight.SemiBold, null, 0L, 0, lu3.c(30), 16646137),
    qi5(0L, lu3.c(16), FontWeight.SemiBold, null, 0L, 0, lu3.c(24), 16646137),
    qi5(0L, lu3.c(16), FontWeight.Normal, wv1.a, lu3.c(0), 0, lu3.c(22), 16645977),
    qi5(0L, lu3.c(14), null, wv1.a, 0L, 0, lu3.c(21), 16646109),
    qi5(0L, lu3.c(12), null, wv1.a, 0L, 0, lu3.c(18), 16646109),
    qi5(0L, lu3.c(14), FontWeight.Medium, null, 0L, 0, lu3.c(20), 16646137),
    qi5(0L, lu3.c(11), FontWeight.Medium, null, 0L, 0, lu3.c(16), 16646137),
    8511
)
