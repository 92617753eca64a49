/*
 * Builds a lazy-list item that animates between the sign-in and sign-up forms, keyed on the
 * state's isSignInSelected flag and using the slide-and-fade transition from
 * SignInContentTransform. Both forms get the same focus manager and view model, but only the
 * sign-in form gets the restore-password callback.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager

internal fun SignInAnimatedItem(
    state: SignInCredentialsState?,
    focusManager: FocusManager,
    viewModel: SignInCredentialsViewModel?,
    onRestorePassword: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    // Переключение формы с анимацией
    AnimatedContent(
        targetState = state?.isSignInSelected,
        transitionSpec = SignInContentTransform(
            state = state,
        ),
        label = ""
    ) { signInSelected ->
        if (signInSelected == true) {
            // Форма входа
            SignInForm(
                state = state,
                focusManager = focusManager,
                model = viewModel,
                onRestorePassword = onRestorePassword,
            )
        } else {
            // Форма регистрации
            SignUpForm(
                state = state,
                focusManager = focusManager,
                model = viewModel,
            )
        }
    }
}
