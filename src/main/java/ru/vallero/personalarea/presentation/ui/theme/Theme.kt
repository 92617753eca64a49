/*
 * Wraps composable content in MaterialTheme with a fixed light color scheme and the shared
 * Typography.
 */
package ru.vallero.personalarea.presentation.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val LightColorScheme = lightColorScheme(
    primary = PrimaryBlue,
    secondary = PrimaryDarkBlue,
    tertiary = PrimaryLightBlue,
    background = NeutralWhite
)

@Composable
fun PersonalAreaTheme(
    content: @Composable () -> Unit
) {
    // The light scheme is always used, so system dark mode does not switch it.
    val colorScheme = LightColorScheme

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
