/*
 * Builds the content lambda for an AnimatedVisibility block that shows the theme error as small,
 * start-aligned text in the error colour. It uses the same padding as the error line in
 * NewAppealThemeField.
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

/**
 * The lambda reads themeErrorId each time it runs, not when it is built. It resolves the id with
 * stringResource and draws nothing when the state or the id is null. The start inset is the
 * horizontal padding plus one more defaultPaddingHorizontal.
 */
@Suppress("FunctionName")
private fun ThemeErrorText(state: NewAppealState?): @Composable() (AnimatedVisibilityScope.() -> Unit) =
    {
        state?.themeErrorId
            ?.let { themeErrorId ->
                Text(
                    text = stringResource(id = themeErrorId),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .padding(horizontal = Constants.defaultPaddingHorizontal)
                        .padding(start = Constants.defaultPaddingHorizontal)
                )
            }
    }
