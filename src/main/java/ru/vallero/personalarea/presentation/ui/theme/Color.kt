/*
 * Defines the app's palette as fixed Compose colors for the theme to read. Theme.kt builds its
 * light scheme from PrimaryBlue, PrimaryDarkBlue, PrimaryLightBlue and NeutralWhite.
 */
package ru.vallero.personalarea.presentation.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

/**
 * Each literal is 0xAARRGGBB, so the leading FF keeps every color here fully opaque.
 */
val Black = Color(0xFF000000)
val PrimaryBlue = Color(0xFF005FAD)
val PrimaryDarkBlue = Color(0xFF003675)
val PrimaryLightBlue = Color(0xFF54B2FF)
val PrimaryGray = Color(0xFFF2F1F9)
val NeutralBlack = Color(0xFF343434)
val NeutralDarkGray = Color(0xFF898989)
val NeutralGray = Color(0xFF989898)
val NeutralLightGray = Color(0xFFCACACA)
val NeutralThinkGray = Color(0xFFE0E0E0)
val NeutralWhite = Color(0xFFFFFFFF)
val SemanticPink = Color(0xFFFF4267)
val SemanticBlue = Color(0xFF0890FE)
val SemanticYellow = Color(0xFFFFAF2A)
val SemanticGreen = Color(0xFF52D5BA)
val SemanticOrange = Color(0xFFFB6B18)
val SemanticGrey = Color(0xFFB8B8B8)
val NeutralNormalLine = Color(0xFFD9D9D9)
