/*
 * Draws the theme picker for a new support appeal: a full-width button that asks the view model to
 * select a theme, with an animated error line below it. Both parameters may be null. With a null
 * view model the tap does nothing. With a null state the button shows the default prompt and no
 * error appears.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralLightGray

@Composable
internal fun NewAppealThemeField(state: NewAppealState?, viewModel: NewAppealViewModel?) {
    Column {
        Button(
            onClick = { viewModel?.selectTheme() },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = Constants.defaultButtonHeight)
                .padding(horizontal = Constants.defaultPaddingHorizontal),
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = ButtonDefaults.buttonColors(containerColor = NeutralLightGray)
        ) {
            // If themeText is null or blank, for example "  ", the button shows the fixed prompt,
            // so it never shows an empty label.
            Text(
                text = state?.themeText
                    ?.takeIf { it.isNotBlank() }
                    ?: "Выбрать тему",
                style = MaterialTheme.typography.bodyLarge,
                color = NeutralBlack
            )
        }
        // The error line is visible only while themeErrorId is non-null.
        AnimatedVisibility(state?.themeErrorId != null) {
            // If the id is null, the content lambda returns before stringResource is called and
            // draws nothing.
            Text(
                text = stringResource(id = state?.themeErrorId ?: return@AnimatedVisibility),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .padding(horizontal = Constants.defaultPaddingHorizontal)
                    .padding(start = Constants.defaultPaddingHorizontal)
            )
        }
    }
}
