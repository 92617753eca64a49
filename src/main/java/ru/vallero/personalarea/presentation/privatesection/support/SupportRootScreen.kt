/*
 * Hosts the support section's two-screen navigation: the appeals list as start destination and an
 * appeal detail screen. Each destination builds its own view model through a factory over the
 * application's common repository. Picking an appeal stores its id in the root view model and then
 * pushes the detail route, and the detail screen reads that id back from the root state, so
 * setAppealId has to run before navigate. With a null root model, as in the preview, the id is
 * dropped and the detail screen gets null.
 */
package ru.vallero.personalarea.presentation.privatesection.support

import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.domain.usecases.AppealInfoUseCase
import ru.vallero.personalarea.domain.usecases.AppealsUseCase
import ru.vallero.personalarea.domain.usecases.GetFileUseCase
import ru.vallero.personalarea.presentation.Screen
import ru.vallero.personalarea.presentation.privatesection.support.appealinfo.AppealInfoScreen
import ru.vallero.personalarea.presentation.privatesection.support.appealinfo.AppealInfoViewModel
import ru.vallero.personalarea.presentation.privatesection.support.appealslist.AppealsListScreen
import ru.vallero.personalarea.presentation.privatesection.support.appealslist.AppealsListViewModel
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.viewModelFactory

@Composable
fun SupportRootScreen(
    model: SupportRootViewModel?,
    onNewAppeal: (() -> Unit) -> Unit
) {
    // Read during composition, so the detail destination gets whatever selectedAppealId the root
    // model holds at that moment; null whenever model is null.
    val state = model?.state?.value
    val navController = rememberNavController()
    // Forward and pop transitions alike slide the incoming screen in from the right (offset equals
    // full width) and the outgoing one out to the left (negative full width).
    NavHost(
        navController = navController,
        startDestination = Screen.AppealsListScreen.route,
        enterTransition = {
            slideInHorizontally(tween(Constants.transitionDuration)) { it }
        },
        exitTransition = {
            slideOutHorizontally(tween(Constants.transitionDuration)) { -it }
        },
        popEnterTransition = {
            slideInHorizontally(tween(Constants.transitionDuration)) { it }
        },
        popExitTransition = {
            slideOutHorizontally(tween(Constants.transitionDuration)) { -it }
        },
    ) {
        composable(
            Screen.AppealsListScreen.route,
            enterTransition = { null }
        ) {
            // viewModel scopes the instance to this destination's back stack entry, so the factory
            // runs only when that entry has no instance yet.
            val viewModel = viewModel<AppealsListViewModel>(
                factory = viewModelFactory {
                    AppealsListViewModel(
                        AppealsUseCase(SakhaApplication.appModule.commonRepository)
                    )
                }
            )
            AppealsListScreen(
                navController,
                viewModel,
                onNewAppeal
            ) {
                model?.setAppealId(it)
                navController.navigate(Screen.AppealInfoScreen.route)
            }
        }
        composable(
            Screen.AppealInfoScreen.route,
        ) {
            val viewModel = viewModel<AppealInfoViewModel>(
                factory = viewModelFactory {
                    AppealInfoViewModel(
                        AppealInfoUseCase(SakhaApplication.appModule.commonRepository),
                        GetFileUseCase(SakhaApplication.appModule.commonRepository)
                    )
                }
            )
            AppealInfoScreen(
                navController,
                viewModel,
                state?.selectedAppealId
            )
        }
    }
}

@Preview
@Composable
fun SupportRootScreenPreview() {
    PersonalAreaTheme {
        // Passes no model and an onNewAppeal that ignores its callback argument.
        SupportRootScreen(null) {

        }
    }
}
