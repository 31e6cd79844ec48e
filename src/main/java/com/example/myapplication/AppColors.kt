@file:JvmName("MainActivityKt")
@file:JvmMultifileClass

package com.example.myapplication

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.myapplication.ui.theme.AppThemeController

// Part of MainActivity.kt's facade (MainActivityKt): the theme colours that the screens import,
// read from the current palette so that a theme switch recolours them, and toast().

val blue: Color get() = AppThemeController.palette.interactive
val cardWhite: Color get() = AppThemeController.palette.onAccent
val gray: Color get() = AppThemeController.palette.gray
val grayLight: Color get() = AppThemeController.palette.grayLight
val green: Color get() = AppThemeController.palette.green
val orange: Color get() = AppThemeController.palette.orange
val panel: Color get() = AppThemeController.palette.panel
val pink: Color get() = AppThemeController.palette.pink
val purple: Color get() = AppThemeController.palette.purple
val textMain: Color get() = AppThemeController.palette.textMain
val textSub: Color get() = AppThemeController.palette.textSub
val Bg: Color get() = AppThemeController.palette.bg
val InkDeep: Color get() = AppThemeController.palette.inkDeep
val Hairline: Color get() = AppThemeController.palette.grayLight
val RadiusSm = 12.dp

// The same colours under the capitalised spelling that other files import.
@get:JvmName("getBlueColor") val Blue: Color get() = blue
@get:JvmName("getCardWhiteColor") val CardWhite: Color get() = cardWhite
@get:JvmName("getGrayColor") val Gray: Color get() = gray
@get:JvmName("getGrayLightColor") val GrayLight: Color get() = grayLight
@get:JvmName("getPanelColor") val Panel: Color get() = panel
@get:JvmName("getPinkColor") val Pink: Color get() = pink
@get:JvmName("getPurpleColor") val Purple: Color get() = purple
@get:JvmName("getTextMainColor") val TextMain: Color get() = textMain
@get:JvmName("getTextSubColor") val TextSub: Color get() = textSub

@Composable
fun toast(): (String) -> Unit {
    val context = LocalContext.current
    return remember(context) { { message: String -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() } }
}
