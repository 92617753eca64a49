/*
 * Builds the private section's screen graph and draws the overlays that sit on top of it.
 * MainRootViewModel's state is the shared channel between destinations: a screen's callback first
 * writes its selection (account data, counter, news item, additional-info target) into that state
 * and then navigates, and the destination reads the value back from the same state. After the
 * NavHost come a dimming shadow, a date-range picker, a loading indicator and an alert dialog, all
 * driven by state.overlayModel, isLoading and alertVM. Both view models are nullable, so with null
 * every callback does nothing and every overlay stays hidden.
 */
package ru.vallero.personalarea.presentation.privatesection.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInCubic
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.domain.usecases.CounterIndicationsHistoryUseCase
import ru.vallero.personalarea.domain.usecases.CounterValueAddUseCase
import ru.vallero.personalarea.domain.usecases.CounterWaitingIndicationsUseCase
import ru.vallero.personalarea.domain.usecases.FinancialCardUseCase
import ru.vallero.personalarea.domain.usecases.PaymentUrlUseCase
import ru.vallero.personalarea.domain.usecases.PaymentsUseCase
import ru.vallero.personalarea.domain.usecases.SendEpdUseCase
import ru.vallero.personalarea.presentation.Screen
import ru.vallero.personalarea.presentation.components.DateRangePickerView
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.privatesection.RootViewModel
import ru.vallero.personalarea.presentation.privatesection.main.account.AccountScreen
import ru.vallero.personalarea.presentation.privatesection.main.account.AccountViewModel
import ru.vallero.personalarea.presentation.privatesection.main.additionalinfo.AdditionalInfoScreen
import ru.vallero.personalarea.presentation.privatesection.main.additionalinfo.AdditionalInfoViewModel
import ru.vallero.personalarea.presentation.privatesection.main.counter.CounterScreen
import ru.vallero.personalarea.presentation.privatesection.main.counter.CounterViewModel
import ru.vallero.personalarea.presentation.privatesection.main.main.MainScreen
import ru.vallero.personalarea.presentation.privatesection.main.news.NewsScreen
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.Black
import ru.vallero.personalarea.presentation.viewModelFactory

@Composable
fun MainRootScreen(
    rootViewModel: RootViewModel?,
    viewModel: MainRootViewModel?,
    onAddAccount: () -> Unit
) {
    val rootState = rootViewModel?.state?.value
    // One controller is remembered across recompositions and handed to every destination, so back
    // navigation inside child screens works on this same stack.
    val navController = rememberNavController()
    // Reading .value here subscribes this composable to state changes, so every destination and
    // overlay recomposes from the latest snapshot.
    val state = viewModel?.state?.value

    // Pop transitions reuse the forward slide directions, so going back also brings the revealed
    // screen in from the right edge and pushes the old one off to the left, each lasting
    // Constants.transitionDuration.
    NavHost(
        navController = navController, startDestination = Screen.MainScreen.route,
        enterTransition = { slideInHorizontally(tween(Constants.transitionDuration)) { it } },
        exitTransition = { slideOutHorizontally(tween(Constants.transitionDuration)) { -it } },
        popEnterTransition = { slideInHorizontally(tween(Constants.transitionDuration)) { it } },
        popExitTransition = { slideOutHorizontally(tween(Constants.transitionDuration)) { -it } },
    ) {
        composable(
            Screen.MainScreen.route,
            enterTransition = { null }) {
            // News is stored synchronously before navigating, while an account click defers
            // navigation to the completion callback below.
            MainScreen(
                model = rootViewModel,
                onAccountClick = { account ->
                    viewModel?.getDataForAccount(account){
                        navController.navigate(Screen.AccountScreen.route)
                    }

                },
                onNewsClick = { news ->
                    viewModel?.setNewsModel(news)
                    navController.navigate(Screen.NewsScreen.route)
                },
                onAddAccount = onAddAccount
            )
        }

        // AccountScreen gets accountInfoModel, selectedAccountId and counters from the shared
        // state rather than from route arguments, so they must be set before navigating here.
        composable(Screen.AccountScreen.route) {
            // The factory lambda builds four use cases over the one commonRepository from
            // SakhaApplication.appModule; viewModel() keys the instance to the current owner, so
            // recompositions reuse it instead of rebuilding.
            val accountViewModel = viewModel<AccountViewModel>(factory = viewModelFactory {
                AccountViewModel(
                    PaymentUrlUseCase(SakhaApplication.appModule.commonRepository),
                    PaymentsUseCase(SakhaApplication.appModule.commonRepository),
                    FinancialCardUseCase(SakhaApplication.appModule.commonRepository),
                    SendEpdUseCase(SakhaApplication.appModule.commonRepository)
                )
            })
            // Both callbacks follow the store-then-navigate pattern; account-level additional info
            // passes null as the counter id.
            AccountScreen(
                navController = navController,
                rootViewModel = rootViewModel,
                viewModel = accountViewModel,
                accountInfoModel = state?.accountInfoModel,
                accountId = state?.selectedAccountId,
                counters = state?.counters,
                onShowCounterInfo = { counter ->
                    viewModel?.setCounterModel(counterModel = counter)
                    navController.navigate(Screen.CounterScreen.route)
                },
                onShowAdditionalInfo = { accountId, type ->
                    viewModel?.setAdditionalInfo(accountId, null, type)
                    navController.navigate(Screen.AdditionalInfoScreen.route)
                }
            )
        }

        composable(Screen.CounterScreen.route) {
            // The named arguments keep each use case matched to its parameter regardless of order.
            val counterViewModel = viewModel<CounterViewModel>(factory = viewModelFactory {
                CounterViewModel(
                    counterValueAddUseCase = CounterValueAddUseCase(SakhaApplication.appModule.commonRepository),
                    historyUseCase = CounterIndicationsHistoryUseCase(SakhaApplication.appModule.commonRepository),
                    waitingIndicationsUseCase = CounterWaitingIndicationsUseCase(SakhaApplication.appModule.commonRepository)
                )
            })
            // Unlike the account route, this call passes the counter id through, so
            // AdditionalInfoScreen can tell counter-level info from account-level info by a
            // non-null counterId.
            CounterScreen(
                navController = navController,
                rootViewModel = rootViewModel,
                viewModel = counterViewModel,
                counterModel = state?.counter,
                accountInfoModel = state?.accountInfoModel,
                accountId = state?.selectedAccountId,
                onShowAdditionalInfo = { accountId, counterId, type ->
                    viewModel?.setAdditionalInfo(accountId, counterId, type)
                    navController.navigate(Screen.AdditionalInfoScreen.route)
                }
            )
        }

        composable(Screen.NewsScreen.route) {
            // newsModel is whatever onNewsClick stored last; it is null if that click never ran.
            NewsScreen(navController = navController, model = state?.newsModel)
        }

        composable(Screen.AdditionalInfoScreen.route){
            // Locals are declared in a different order from the constructor, which takes history
            // before waiting indications positionally.
            val additionalInfoViewModel = viewModel<AdditionalInfoViewModel>(factory = viewModelFactory {
                val paymentsUseCase = PaymentsUseCase(SakhaApplication.appModule.commonRepository)
                val financialCardUseCase = FinancialCardUseCase(SakhaApplication.appModule.commonRepository)
                val waitingIndicationsUseCase = CounterWaitingIndicationsUseCase(SakhaApplication.appModule.commonRepository)
                val historyUseCase = CounterIndicationsHistoryUseCase(SakhaApplication.appModule.commonRepository)
                AdditionalInfoViewModel(paymentsUseCase, financialCardUseCase, historyUseCase, waitingIndicationsUseCase)
            })
            // infoType, accountId and counterId are the values setAdditionalInfo stored;
            // onShowPeriodView asks the view model to raise the date-range overlay drawn below.
            AdditionalInfoScreen(
                navController = navController,
                viewModel = additionalInfoViewModel,
                onShowPeriodView = {
                    viewModel?.showDateRangeView(it)
                },
                infoType = state?.additionalInfoType,
                accountId = state?.additionalAccountId,
                counterId = state?.additionalCounterId
            )
        }
    }
    ///SHADOW Layer
    AnimatedVisibility(
        visible = (state?.overlayModel?.isShadowVisible == true),
        modifier = Modifier.zIndex(2f),
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 250,
                easing = EaseInCubic
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 250,
                easing = EaseInCubic
            )
        )
    ) {
        // A full-screen 80% black scrim; the remembered interaction source with a null indication
        // makes it tappable without a ripple, and any tap calls hideOverlay to close the overlay.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Black.copy(0.8f))
                .clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null
                ) {
                    viewModel?.hideOverlay()
                }
        )
    }


    ////DateRangePickerView
    AnimatedVisibility(
        visible = state?.overlayModel?.showDateRangePicker == true,
        modifier = Modifier.zIndex(3f),
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = 550,
                easing = EaseInOut
            ), initialOffsetY = { it }
        ),
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = 250,
                easing = EaseInCubic
            ), targetOffsetY = { it }
        )
    ) {
        // The transparent full-size box pins the picker to the bottom; the offset lambdas use the
        // content's full height, so it rises from below in 550 ms and drops back out in 250 ms.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Transparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            // setRangeCallback fires only when both ends are non-null, for example (start, null)
            // skips it; the overlay is hidden in every case.
            DateRangePickerView(
                startDate = "01.01.2000", onSetRange = {
                    it.first?.let { first ->
                        it.second?.let { second ->
                            state?.setRangeCallback?.invoke(Pair(first, second))
                        }
                    }
                    viewModel?.hideOverlay()
                }
            )
        }
    }

    // Nothing here renders without state, so the preview shows only the graph; loading and the
    // dialog are checked separately and can both appear at once.
    if (state != null) {
        if (state.isLoading)
            LoadingProgressView()
        if (state.alertVM != null) {
            // Confirm and dismiss are both forwarded to the view model, which owns clearing
            // alertVM.
            PresentDialog(viewModel = state.alertVM, onConfirm = {
                viewModel?.onDialogConfirm()
            }, onClose = {
                viewModel?.onDialogDismiss()
            })
        }
    }
}

@Composable
@Preview(showBackground = true)
fun MainRootScreenPreview() {
    // Null view models leave state null, so this preview shows the start screen with every overlay
    // hidden.
    PersonalAreaTheme {
        MainRootScreen(
            rootViewModel = null,
            viewModel = null,
            onAddAccount = { }
        )
    }
}
