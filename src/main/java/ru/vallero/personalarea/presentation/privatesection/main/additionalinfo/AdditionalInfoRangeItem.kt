/*
 * Renders a centered one-line caption in a lazy list item, showing the from and to values of an
 * optional state in small title style.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

internal class AdditionalInfoRangeItem(private val state: AdditionalInfoState?) {
    @Composable
    fun LazyItemScope.Content() {
        // A null state or a null bound shows as empty text, so a null state gives just the two
        // labels, "С:  по: ".
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "С: ${state?.from ?: ""} по: ${state?.to ?: ""}",
            style = MaterialTheme.typography.titleSmall,
            textAlign = TextAlign.Center
        )
    }
}
