package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.vallero.personalarea.R

/**
 * Phone number input field placeholder.
 *
 * Displays the localized phone placeholder text from resources,
 * styled with bodySmall typography.
 */
internal val PhonePlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.tf_placeholder_phone),
        style = MaterialTheme.typography.bodySmall,
    )
}
