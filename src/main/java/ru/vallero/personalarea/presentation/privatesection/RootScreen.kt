/*
 * Builds the signed-in area: a Scaffold with a five-item bottom bar, a NavHost with four tab
 * destinations, an animated cover layer for the new-appeal and add-account forms, a loading
 * overlay and an alert dialog. Every part reads one snapshot of the RootViewModel state. User
 * actions go back through model calls such as showAddCounter, showAddAppeal, resetCounters and
 * hideOverlayScreen, which change that state and so drive the next recomposition. Each tab and
 * cover builds its own view model from SakhaApplication.appModule.commonRepository. The last block
 * of the body reacts to one-shot flags in the state: logout, refetch and the bar colour.
 */
package ru.vallero.personalarea.presentation.privatesection

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseInOutQuad
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.data.model.BottomNavItemModel
import ru.vallero.personalarea.domain.usecases.AccountDeleteUseCase
import ru.vallero.personalarea.domain.usecases.AccountInfoUseCase
import ru.vallero.personalarea.domain.usecases.AccountsUseCase
import ru.vallero.personalarea.domain.usecases.AddAccountUseCase
import ru.vallero.personalarea.domain.usecases.AppealAddUseCase
import ru.vallero.personalarea.domain.usecases.CountersUseCase
import ru.vallero.personalarea.domain.usecases.InvoicesUseCase
import ru.vallero.personalarea.presentation.PrivateSectionActivity
import ru.vallero.personalarea.presentation.Screen
import ru.vallero.personalarea.presentation.viewModelFactory
import ru.vallero.personalarea.presentation.components.BottomNavigationBarView
import ru.vallero.personalarea.presentation.components.EmptyView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.privatesection.addaccount.AddAccountScreen
import ru.vallero.personalarea.presentation.privatesection.addaccount.AddAccountViewModel
import ru.vallero.personalarea.presentation.privatesection.invoices.InvoicesRootScreen
import ru.vallero.personalarea.presentation.privatesection.invoices.InvoicesRootViewModel
import ru.vallero.personalarea.presentation.privatesection.main.MainRootScreen
import ru.vallero.personalarea.presentation.privatesection.main.MainRootViewModel
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootScreen
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootViewModel
import ru.vallero.personalarea.presentation.privatesection.support.SupportRootScreen
import ru.vallero.personalarea.presentation.privatesection.support.SupportRootViewModel
import ru.vallero.personalarea.presentation.privatesection.support.newappeal.NewAppealScreen
import ru.vallero.personalarea.presentation.privatesection.support.newappeal.NewAppealViewModel
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

/**
 * A composable function that defines the root screen of the application.
 *
 * This function sets up the UI for the main screen, where the account information
 * is displayed, netcounters, appeals, settings section
 */
@Composable
fun RootScreen(
    model: RootViewModel?,
    onLogout: (Boolean) -> Unit
) {
    // Reading state.value during composition subscribes the whole root to the view model's state,
    // so any change recomposes the bar, the cover and the flag checks below. With a null model the
    // state is null, the badges fall back to 0 and the cover shows EmptyView.
    val state = model?.state?.value
    val context = LocalContext.current

    // The effect is keyed on the Context, so fetchData runs once when the screen enters
    // composition. It runs again only if the Context instance changes, not on every recomposition.
    LaunchedEffect(key1 = context) {
        model?.fetchData()
    }

    // prevent back button action
    BackHandler(enabled = true) {}

    val systemUiController = rememberSystemUiController()

    // Keyed on the controller instance, so the bar colours are applied once per controller. The
    // empty onDispose restores nothing, so the colours stay after this screen leaves composition.
    DisposableEffect(systemUiController) {
        // Set the status bar color as needed
        systemUiController.setStatusBarColor(
            color = PrimaryDarkBlue,
            darkIcons = false
        )
        // A white navigation bar needs dark icons to keep them visible, the opposite of the
        // dark-blue status bar with light icons.
        systemUiController.setNavigationBarColor(
            color = Color.White,
            darkIcons = true
        )

        onDispose {
        }
    }

    // The bottom bar and the NavHost share this remembered controller, so tab taps and the
    // displayed destination always work on the same back stack.
    val navHostController = rememberNavController()
    val background = MaterialTheme.colorScheme.background
    // The item list is rebuilt each time the bar composes, so the badges follow the state. For
    // example, a claimsCounter of 3 shows 3 on the claims tab, and a null state shows 0 on both
    // counted tabs.
    val bottomBar: @Composable () -> Unit = {
        val navItemList = listOf(
            BottomNavItemModel(
                name = stringResource(R.string.tab_main),
                route = Screen.MainRootScreen.route,
                icon = R.drawable.ic_main
            ),
            BottomNavItemModel(
                name = stringResource(R.string.tab_claims),
                route = Screen.SupportRootScreen.route,
                icon = R.drawable.ic_support,
                badgeCount = state?.claimsCounter ?: 0
            ),
            BottomNavItemModel(
                name = stringResource(R.string.tab_bills),
                route = Screen.BillsRootScreen.route,
                icon = R.drawable.ic_bill,
                badgeCount = state?.invoicesCounter ?: 0
            ),
            BottomNavItemModel(
                name = stringResource(R.string.tab_add_account),
                route = Screen.AddAccountRootScreen.route,
                icon = R.drawable.ic_add_account,
                addAccount = true
            ),
            BottomNavItemModel(
                name = stringResource(R.string.tab_settings),
                route = Screen.SettingsRootScreen.route,
                icon = R.drawable.ic_settings
            )
        )

        BottomNavigationBarView(
            items = navItemList,
            navController = navHostController
        ) {
            // The add-account item never navigates. It asks the model to show the add-account
            // cover and leaves the current tab in place.
            if (it.addAccount)
                model?.showAddCounter()
            else {
                // Only the tapped tab's counter is cleared. Tapping bills passes isClaims=false
                // and isInvoices=true, while main or settings pass false for both. This call sits
                // outside the clickOnce block.
                model?.resetCounters(
                    isClaims = it.route == Screen.SupportRootScreen.route,
                    isInvoices = it.route == Screen.BillsRootScreen.route
                )
                ClickHelper.getInstance().clickOnce {
                    // The tab replaces the whole back stack, so repeated taps leave one entry,
                    // not a pile that the blocked back button never pops.
                    navHostController.navigate(route = it.route) {
                        popUpTo(navHostController.graph.id) { inclusive = true }
                    }
                }
            }
        }
    }
    // The Scaffold's inner padding is passed to the NavHost so tab content is not drawn under the
    // bottom bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = bottomBar,
        containerColor = background,
    ) { paddingValues ->
        // Define navigation graph for bottom navigation tabs
        NavHost(
            navController = navHostController,
            startDestination = Screen.MainRootScreen.route,
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .fillMaxSize(),
            // prevent transition
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            // viewModel() inside a NavHost destination is scoped to that back stack entry. Because
            // tab navigation pops the whole graph, leaving a tab clears its view model, and the
            // next visit builds a fresh one through the factory.
            composable(Screen.MainRootScreen.route) {
                val viewModel = viewModel<MainRootViewModel>(
                    factory = viewModelFactory {
                        MainRootViewModel(
                            AccountInfoUseCase(SakhaApplication.appModule.commonRepository),
                            CountersUseCase(SakhaApplication.appModule.commonRepository)
                        )
                    }
                )
                // The main tab also receives the root model. Its callback opens the same
                // add-account cover as the bar item.
                MainRootScreen(rootViewModel = model, viewModel = viewModel) {
                    model?.showAddCounter()
                }
            }

            composable(Screen.SupportRootScreen.route) {
                val viewModel = viewModel<SupportRootViewModel>(
                    factory = viewModelFactory {
                        SupportRootViewModel()
                    }
                )
                // The support tab's openNewAppeal argument is forwarded unchanged to
                // showAddAppeal, which switches the cover to the new-appeal form.
                SupportRootScreen(model = viewModel) { openNewAppeal ->
                    model?.showAddAppeal(callback = openNewAppeal)
                }
            }

            composable(Screen.BillsRootScreen.route) {
                val viewModel = viewModel<InvoicesRootViewModel>(
                    factory = viewModelFactory {
                        InvoicesRootViewModel(
                            InvoicesUseCase(SakhaApplication.appModule.commonRepository)
                        )
                    }
                )
                InvoicesRootScreen(model = viewModel)
            }

            composable(Screen.SettingsRootScreen.route) {
                val viewModel = viewModel<SettingsRootViewModel>(
                    factory = viewModelFactory {
                        SettingsRootViewModel(
                            AccountDeleteUseCase(SakhaApplication.appModule.commonRepository)
                        )
                    }
                )
                // Leaving from settings uses the same onLogout(false) call as the needToLogout
                // flag below.
                SettingsRootScreen(viewModel = viewModel) {
                    onLogout(false)
                }
            }
        }
    }

    // Within transitionSpec, state is the newly composed value, so it picks the direction. Opening
    // a cover, for example NEW_CLAIM_SCREEN, slides the form in from +height (below) while the
    // empty view leaves toward -height. Returning to EMPTY_SCREEN slides the empty view in from
    // -height while the form leaves toward +height, so covers rise from the bottom and sink back
    // down.
    AnimatedContent(
        targetState = state?.coverScreenState,
        transitionSpec = {
            slideInVertically(
                animationSpec = tween(
                    durationMillis = Constants.popUpTransitionDuration,
                    easing = EaseInOutQuad
                ),
                initialOffsetY = {
                    if (state?.coverScreenState == PrivateSectionActivity.CoverScreens.EMPTY_SCREEN) -it else it
                }
            ) togetherWith
                    slideOutVertically(
                        animationSpec = tween(
                            durationMillis = Constants.popUpTransitionDuration,
                            easing = EaseInOutQuad
                        ),
                        targetOffsetY = {
                            if (state?.coverScreenState != PrivateSectionActivity.CoverScreens.EMPTY_SCREEN) -it else it
                        }
                    )
        },
        label = "cover pop up"
    ) { screen ->
        when (screen) {
            // With no cover, EmptyView is shown rather than nothing, so AnimatedContent still has
            // content to slide during transitions.
            PrivateSectionActivity.CoverScreens.EMPTY_SCREEN -> {
                EmptyView()
            }

            PrivateSectionActivity.CoverScreens.NEW_CLAIM_SCREEN -> {
                // This viewModel() call is outside the NavHost, so it uses the
                // LocalViewModelStoreOwner of this composition rather than a nav entry. The view
                // model is not cleared when the cover hides; it lasts as long as that owner does.
                val covering = viewModel<NewAppealViewModel>(
                    factory = viewModelFactory {
                        NewAppealViewModel(
                            appealAddUseCase = AppealAddUseCase(SakhaApplication.appModule.commonRepository)
                        )
                    }
                )
                NewAppealScreen(covering) {
                    // When the form finishes, the state's updateSupport callback, if set, runs
                    // before the cover is hidden.
                    state?.updateSupport?.invoke()
                    model?.hideOverlayScreen()
                }
            }

            PrivateSectionActivity.CoverScreens.ADD_COUNTER_SCREEN -> {
                val covering = viewModel<AddAccountViewModel>(
                    factory = viewModelFactory {
                        AddAccountViewModel(
                            addAccountUseCase = AddAccountUseCase(SakhaApplication.appModule.commonRepository),
                            accountsUseCase = AccountsUseCase(SakhaApplication.appModule.commonRepository)
                        )
                    }
                )
                AddAccountScreen(covering) {
                    // Application data is reloaded before the cover hides, so the tabs underneath
                    // pick up the newly added account.
                    model?.updateApplicationData()
                    model?.hideOverlayScreen()
                }
            }

            // A null cover state occurs when the model is null, and it is treated the same as
            // EMPTY_SCREEN.
            null -> {
                EmptyView()
            }

            else -> {
                /*do nothing*/
            }
        }
    }

    // Visibility tracks isDataFetching, with false when there is no state. No enter transition is
    // given, so the default enter is used, and hiding fades the overlay out.
    AnimatedVisibility(
        visible = state?.isDataFetching ?: false,
        exit = fadeOut(),
        // full-screen loading indicator while data is fetched
        content = loadingOverlay
    )

    // The dialog is shown while alertVM is non-null. model!! cannot throw here, because state is
    // only non-null when model is.
    state?.alertVM?.let {
        PresentDialog(
            viewModel = it,
            onConfirm = model!!::onDialogConfirm,
            onClose = model::onDialogDismiss
        )
    }

    // These checks run in composition, not in an effect, so each flag acts again on every
    // recomposition while it stays true in the state.
    state?.let {
        if (it.needToLogout) onLogout(false)

        // fetchData is called straight from composition whenever refetchData is set, in addition
        // to the one-time LaunchedEffect call above.
        if (it.refetchData) model?.fetchData()

        // The model is notified first, then the status bar is reset to dark blue with light icons,
        // the same values the DisposableEffect applied.
        if (it.switchBarsColorAfterFetching) {
            model?.barsColorSwitched()
            systemUiController.setStatusBarColor(
                color = PrimaryDarkBlue,
                darkIcons = false
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RootScreenPreview() {
    // The preview renders rootPreviewContent inside PersonalAreaTheme so it uses the app's colour
    // scheme.
    PersonalAreaTheme(content = rootPreviewContent)
}
