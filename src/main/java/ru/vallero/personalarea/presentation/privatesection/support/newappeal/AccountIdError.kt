/*
 * Shows the account-selection error as small red text beneath the field, inside an
 * animated-visibility scope. The message is looked up by string-resource id, so the state holds an
 * id rather than text.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.common.Constants

@Composable
internal fun AnimatedVisibilityScope.AccountIdError(state: NewAppealState?) {
    // With no state or no error id, nothing is composed, so the animated area has no content.
    state?.accountIdErrorId?.let {
        Text(
            text = stringResource(it),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .padding(horizontal = Constants.defaultPaddingHorizontal)
                .padding(start = Constants.defaultPaddingHorizontal),
            color = MaterialTheme.colorScheme.error,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
