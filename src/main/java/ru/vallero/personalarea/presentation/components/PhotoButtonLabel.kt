/*
 * Provides a white photo-button label for a row content slot, such as a button's content.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.vallero.personalarea.R

/**
 * Reads its text from a string resource, so the device locale decides the wording.
 */
internal val PhotoButtonLabel: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.button_title_photo),
        color = Color.White,
    )
}
