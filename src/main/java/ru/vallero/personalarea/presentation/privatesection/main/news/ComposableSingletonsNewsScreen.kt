package ru.vallero.personalarea.presentation.privatesection.main.news

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

object ComposableSingletonsNewsScreen {
    /**
     * Built once and shared; passing model = null and a fresh nav controller renders
     * NewsScreen without real data.
     */
    internal val newsScreenPreviewContent: @Composable () -> Unit = {
        NewsScreen(
            navController = rememberNavController(),
            model = null,
        )
    }
}
