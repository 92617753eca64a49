/*
 * Holds reusable composable lambdas for the additional info screen: a white, centered label for
 * the period selection button, which runs in a RowScope such as a button's content, and a preview
 * entry.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.compose.rememberNavController
import ru.vallero.personalarea.data.enums.AdditionalInfoType

// Content of the period selection button
internal val periodButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        "Выбрать период",
        color = Color.White,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )
}

/**
 * Renders AdditionalInfoScreen with a freshly remembered nav controller and the HISTORY type,
 * passing null for every other argument.
 */
internal val additionalInfoPreviewContent: @Composable () -> Unit = {
    AdditionalInfoScreen(rememberNavController(), null, null, AdditionalInfoType.HISTORY, null, null)
}
