/*
 * Supplies the repeat-password supporting text. When state holds a repeatPasswordError resource
 * id, it shows that string in bodySmall on one ellipsized line. When state or the error is null,
 * it emits nothing and the slot stays empty.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

internal class RepeatPasswordErrorText(
    private val state: ChangePasswordState?
) : @Composable() () -> Unit {

    @Composable
    override fun invoke() {
        state?.repeatPasswordError?.let {
            Text(
                    text = stringResource(id = it),
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
            )
        }
    }
}
