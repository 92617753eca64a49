/*
 * Wraps the sign-in PIN screen in a composable lambda with its own navigation controller.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

val SignInPinScreenLambda = @Composable {
    SignInPinScreen(
        rememberNavController(),
        null
    )
}
