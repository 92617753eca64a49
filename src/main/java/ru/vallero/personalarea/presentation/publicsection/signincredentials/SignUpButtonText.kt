package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.vallero.personalarea.R

/**
 * Composable function that displays the text content within the sign-up button.
 *
 * Retrieves the localized button title from string resources and styles it with:
 * - White text color
 * - Center text alignment
 * - Body large typography style
 */
internal val SignUpButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.button_title_signup),
        color = Color.White,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )
}
