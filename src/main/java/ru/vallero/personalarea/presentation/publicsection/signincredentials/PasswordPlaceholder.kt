package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.vallero.personalarea.R

/**
 * Password input field placeholder.
 *
 * Displays the localized password placeholder text from resources,
 * styled with bodySmall typography.
 */
internal val PasswordPlaceholder: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.tf_placeholder_password),
        style = MaterialTheme.typography.bodySmall,
    )
}
