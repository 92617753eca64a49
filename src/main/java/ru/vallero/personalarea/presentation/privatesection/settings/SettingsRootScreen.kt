/*
 * Hosts the settings section as its own navigation graph: a locally remembered controller drives a
 * NavHost that starts on the settings list and can move to the change-password, user-info and
 * about-app destinations. Every destination receives the same controller, so moves between them
 * stay inside this graph. Forward moves slide the new screen in from the right edge while the old
 * one leaves to the left, and back moves use the same directions. The outer view model and logout
 * callback go only to the settings list, while the change-password screen gets a view model built
 * here.
 */
package ru.vallero.personalarea.presentation.privatesection.settings

import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.domain.usecases.ChangePasswordUseCase
import ru.vallero.personalarea.presentation.Screen
import ru.vallero.personalarea.presentation.privatesection.settings.aboutapp.AboutAppScreen
import ru.vallero.personalarea.presentation.privatesection.settings.changepassword.ChangePasswordScreen
import ru.vallero.personalarea.presentation.privatesection.settings.changepassword.ChangePasswordViewModel
import ru.vallero.personalarea.presentation.privatesection.settings.settings.SettingsScreen
import ru.vallero.personalarea.presentation.privatesection.settings.userinfo.UserInfoScreen
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.viewModelFactory

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SettingsRootScreen(
    viewModel: SettingsRootViewModel?,
    onLogout: () -> Unit,
) {
    val navController = rememberNavController()

    // Offsets are the full width (it), so each screen travels exactly one width; for a 1080 px
    // wide host, the entering screen starts at x=1080 and the leaving one ends at x=-1080.
    NavHost(
        navController = navController,
        startDestination = Screen.SettingsScreen.route,
        enterTransition = {
            slideInHorizontally(
                animationSpec = tween(Constants.transitionDuration),
                initialOffsetX = { it },
            )
        },
        exitTransition = {
            slideOutHorizontally(
                animationSpec = tween(Constants.transitionDuration),
                targetOffsetX = { -it },
            )
        },
        popEnterTransition = {
            slideInHorizontally(
                animationSpec = tween(Constants.transitionDuration),
                initialOffsetX = { it },
            )
        },
        popExitTransition = {
            slideOutHorizontally(
                animationSpec = tween(Constants.transitionDuration),
                targetOffsetX = { -it },
            )
        },
    ) {
        composable(
            route = Screen.SettingsScreen.route,
            enterTransition = { null }
        ) {
            // The view model may be null and is passed on unchanged.
            SettingsScreen(navController, viewModel, onLogout)
        }
        composable(
            route = Screen.ChangePasswordScreen.route,
        ) {
            // This call resolves to the library function because the nullable parameter of the
            // same name cannot be invoked. The model is kept in the store of this back stack
            // entry, so the factory runs only when no instance exists there yet.
            val model: ChangePasswordViewModel =
                viewModel(
                    factory = viewModelFactory {
                        ChangePasswordViewModel(
                            changePasswordUseCase = ChangePasswordUseCase(
                                commonRepository = SakhaApplication.appModule.commonRepository
                            )
                        )
                    }
                )
            ChangePasswordScreen(navController, model)
        }
        composable(Screen.UserInfoScreen.route) {
            UserInfoScreen(navController)
        }
        composable(Screen.AboutAppScreen.route) {
            AboutAppScreen(navController)
        }
    }
}

@Preview
@Composable
fun SettingsRootScreenPreview() {
    PersonalAreaTheme {
    }
}
