/*
 * Gathers the app-wide settings in one object: server URLs, request header names, result codes,
 * timing values, code lengths, formats, locale and layout sizes.
 */
package ru.vallero.personalarea.common

import androidx.compose.ui.unit.dp
import java.util.Locale
import ru.vallero.personalarea.BuildConfig

object Constants {
    /**
     * These can be const only because BuildConfig.URL is a compile-time constant.
     */
    const val baseUrl = BuildConfig.URL
    /**
     * Plain concatenation, so the path is formed correctly only if URL ends with a slash.
     */
    const val termsOfUseUrl = BuildConfig.URL + "docs/terms.pdf"
    const val requestTimeout = 30L

    const val session = "session"
    const val cookieHeader = "Cookie"
    const val deviceHeader = "Device"
    const val applicationVersionHeader = "App-Version"

    const val FAILURE = -1
    const val VERSION_IS_OUTDATED_CODE = 426

    const val timeToKick = 300
    const val transitionDuration = 300
    const val popUpTransitionDuration = 400

    const val pinCodeLength = 4
    const val otpCodeLength = 4
    const val phoneMask = "+# (###) ###-##-##"

    const val wrongDate = -1L
    const val datePattern = "dd.MM.yyyy"
    /**
     * U+00A0 keeps the text on either side of it on the same line.
     */
    const val nonBreakSpace = "\u00A0"
    val russianLocale = Locale("ru", "RU")

    /**
     * Dp values come from an extension call, so they must be val rather than const.
     */
    val defaultPaddingHorizontal = 16.dp
    val defaultPaddingVertical = 8.dp
    val defaultPaddingTop = 24.dp
    val defaultPaddingBottom = 24.dp
    val defaultCornerRadius = 12.dp
    val defaultButtonHeight = 52.dp
    val defaultPictureButtonHeight = 120.dp
}
