/*
 * Shows the label for the account-picker button inside a row, using the state's address when there
 * is one. The label is centered and uses the bodyLarge style.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack

@Composable
internal fun RowScope.AccountButtonText(state: NewAppealState?) {
    // A null state, a null address and a blank address all fall back to the same fixed
    // placeholder.
    val text = state?.address?.ifBlank { "Выбрать лицевой счет" } ?: "Выбрать лицевой счет"
    Text(
        text = text,
        color = NeutralBlack,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}
