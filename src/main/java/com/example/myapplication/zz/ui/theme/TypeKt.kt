/*
 * Builds a Material3 Typography for the zz panels from techText and techMuted and stores it
 * through the composer. The stored value is reused until composer.g reports a change in the
 * ordinal of the current theme id.
 */
package com.example.myapplication.zz.ui.theme

import com.example.myapplication.ui.theme.AppThemeController
import unnamed.bp5
import unnamed.lu3
import unnamed.qi5
import unnamed.wv1
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.*
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

/**
 * Typography for the zz panels, colored from the active palette. The result
 * is remembered and rebuilt only when the current theme id changes.
 */
fun rememberZzTypography(composer: Composer, changed: Int): Typography {
    val themeChanged = composer.g(AppThemeController.currentId.ordinal)
    var remembered: Any? = composer.e()
    // The sentinel Composer.a.a means nothing has been stored yet.
    if (themeChanged || remembered === Composer.a.a) {
        // Colors are read once here through the palette-backed getters, so the stored styles carry
        // the palette that was active when they were built.
        val text = techText
        val muted = techMuted
        val family = wv1.b
        val displayWeight = FontWeight.Bold
        val displayLarge = qi5(text, lu3.c(34), displayWeight, family, 0L, 0, 0L, 16777176)
        val headlineWeight = FontWeight.SemiBold
        val headlineMedium = qi5(text, lu3.c(22), headlineWeight, family, 0L, 0, 0L, 16777176)
        val titleWeight = FontWeight.Medium
        val titleMedium = qi5(text, lu3.c(16), titleWeight, family, 0L, 0, 0L, 16777176)
        val bodyWeight = FontWeight.Normal
        // Only bodyLarge, bodyMedium and labelMedium pass a second lu3.c value and the final
        // constant 16646104; the other styles pass 0L and 16777176.
        val bodyLarge = qi5(text, lu3.c(15), bodyWeight, family, 0L, 0, lu3.c(22), 16646104)
        val bodyMedium = qi5(text, lu3.c(13), bodyWeight, family, 0L, 0, lu3.c(18), 16646104)
        val labelFamily = wv1.c
        // labelMedium is the only style that uses the muted color and the wv1.c family; labelLarge
        // reuses the SemiBold weight of headlineMedium.
        val labelMedium = qi5(muted, lu3.c(11), bodyWeight, labelFamily, 0L, 0, lu3.c(15), 16646104)
        val labelLarge = qi5(text, lu3.c(14), headlineWeight, family, 0L, 0, 0L, 16777176)
        val typography = bp5(
            displayLarge, headlineMedium, titleMedium, bodyLarge, bodyMedium, labelMedium, labelLarge,
            null, 24894
        )
        composer.B(typography)
        // Assigning the local as well lets the cast below see the newly built value in the same
        // call.
        remembered = typography
    }
    return remembered as Typography
}

@Composable
@JvmName("rememberZzTypographyComposable")
fun rememberZzTypography(): Typography = rememberZzTypography(currentComposer, 0)
