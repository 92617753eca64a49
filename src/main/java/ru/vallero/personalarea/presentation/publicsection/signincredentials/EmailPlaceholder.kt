package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.vallero.personalarea.R

/**
 * Email input field placeholder.
 *
 * Displays the localized email placeholder text from resources,
 * styled with bodySmall typography.
 */
internal val EmailPlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.tf_placeholder_email),
        style = MaterialTheme.typography.bodySmall,
    )
}
