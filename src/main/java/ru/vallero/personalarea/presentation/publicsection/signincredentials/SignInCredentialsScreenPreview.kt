package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

/**
 * Preview content for the sign-in credentials screen.
 *
 * Shows the screen with a fresh navigation controller, no state
 * and empty action callbacks.
 */
internal val SignInCredentialsScreenPreview: @Composable () -> Unit = {
    SignInCredentialsScreen(
        navController = rememberNavController(),
        model = null,
        onRestorePassword = NoOpRestorePassword,
        onShowCheckSms = NoOpShowCheckSms,
    )
}
