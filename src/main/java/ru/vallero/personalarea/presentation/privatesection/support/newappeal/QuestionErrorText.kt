/*
 * Shows the question error message in one ellipsized small line, looked up by the state's
 * questionErrorId; when either the state or the id is null, nothing is emitted.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

@Composable
internal fun QuestionErrorText(state: NewAppealState?) {
    state?.questionErrorId?.let {
        Text(
            text = stringResource(it),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
