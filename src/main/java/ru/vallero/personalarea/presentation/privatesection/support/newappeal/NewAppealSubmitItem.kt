/*
 * Lays out the submit button for the new appeal form, with a theme error line under it. A click
 * sends NewAppealFormEvent.Submit to the view model. While the state reports isLoading, a small
 * white progress spinner replaces the button label. The error line is driven by themeErrorId in
 * the state, not by the button, so it animates in and out whenever the view model sets or clears
 * that id.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.NeutralLightGray
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

@Composable
fun LazyItemScope.NewAppealSubmitItem(
    viewModel: NewAppealViewModel?,
    state: NewAppealState?
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null view model turns the click into a no-op, because onEvent is reached only through
        // the safe call.
        Button(
            onClick = { viewModel?.onEvent(event = NewAppealFormEvent.Submit) },
            modifier = Modifier
                .padding(top = Constants.defaultPaddingVertical)
                .fillMaxWidth()
                .heightIn(min = Constants.defaultButtonHeight)
                .padding(horizontal = Constants.defaultPaddingHorizontal),
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = ButtonDefaults.buttonColors(
                containerColor = NeutralLightGray
            )
        ) {

            // Comparing with true treats a null state the same as not loading, so the label shows
            // by default.
            if (state?.isLoading == true) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = stringResource(R.string.action_new_appeal),
                    style = MaterialTheme.typography.labelLarge,
                    color = Color.White
                )
            }
        }

        // Visibility is keyed to a non-null themeErrorId, and the inner let unwraps that same id
        // so stringResource gets a non-null resource id.
        AnimatedVisibility(state?.themeErrorId != null) {
            state?.themeErrorId?.let {
                // Kept to one unwrapped, ellipsized line so a long message cannot make the item
                // taller.
                Text(
                    text = stringResource(it),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodySmall,
                    color = SemanticPink
                )
            }
        }
    }
}
