package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack

/**
 * Same fallback label rule as the button in NewAppealThemeField, centred across the row; blank
 * text counts as no theme.
 */
@Suppress("FunctionName")
private fun ThemeButtonLabel(state: NewAppealState?): @Composable() (RowScope.() -> Unit) =
    {
        Text(
            text = state?.themeText
                ?.takeIf { it.isNotBlank() }
                ?: "Выбрать тему",
            style = MaterialTheme.typography.bodyLarge,
            color = NeutralBlack,
            textAlign = TextAlign.Center
        )
    }
