/*
 * Keeps two composable lambdas as top-level values. One is a header item for the uploaded-files
 * list, drawn in a LazyItemScope with top padding and the theme's labelMedium style; the other is
 * preview content for the appeal screen.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealinfo

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController

import ru.vallero.personalarea.presentation.ui.theme.NeutralDarkGray

val uploadedFilesHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        "Загруженные файлы",
        modifier = Modifier
            .padding(top = 24.dp),
        color = NeutralDarkGray,
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * rememberNavController needs a composition, so the controller is created only when this lambda
 * runs.
 */
val appealInfoScreenPreviewContent: @Composable () -> Unit = {
    AppealInfoScreen(rememberNavController(), null, null)
}
