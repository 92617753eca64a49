/*
 * Hosts the sign-in flow before the user is authenticated: a Compose navigation graph for the
 * credential, PIN and create-PIN screens, plus a separate cover area that slides up over them for
 * password restore or SMS sign-up validation. A single remembered CoverScreens value connects the
 * two areas, since callbacks from the navigation screens set it and the cover screens reset it to
 * EMPTY_SCREEN to close. View models are built through factories that wire use cases to the
 * application's shared repository. Before any content is set, onCreate forces light mode, portrait
 * orientation and fixed font scaling.
 */
package ru.vallero.personalarea.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.EaseInOutQuad
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.enums.SmsValidationType
import ru.vallero.personalarea.data.model.SmsValidationModel
import ru.vallero.personalarea.domain.usecases.RestorePasswordUseCase
import ru.vallero.personalarea.domain.usecases.SignInUseCase
import ru.vallero.personalarea.domain.usecases.SignUpSmsValidationUseCase
import ru.vallero.personalarea.domain.usecases.SignUpUseCase
import ru.vallero.personalarea.presentation.components.EmptyView
import ru.vallero.personalarea.presentation.publicsection.restorepassword.RestorePasswordScreen
import ru.vallero.personalarea.presentation.publicsection.restorepassword.RestorePasswordViewModel
import ru.vallero.personalarea.presentation.publicsection.signincredentials.SignInCredentialsScreen
import ru.vallero.personalarea.presentation.publicsection.signincredentials.SignInCredentialsViewModel
import ru.vallero.personalarea.presentation.publicsection.signinpin.SignInPinScreen
import ru.vallero.personalarea.presentation.publicsection.signinpin.SignInPinViewModel
import ru.vallero.personalarea.presentation.smsvalidation.SmsValidationScreen
import ru.vallero.personalarea.presentation.smsvalidation.SmsValidationViewModel
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

class PublicSectionActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the delegate already applies light mode while the activity
        // is being created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Runs before setContent, so every composable reads the adjusted font scale and density
        // from the first frame.
        setDefaultMetrics()

        setContent {

            PersonalAreaTheme {
                // Kept with remember rather than rememberSaveable, so recreating the activity
                // always reopens with no cover showing.
                var coverScreenState by remember { mutableStateOf(CoverScreens.EMPTY_SCREEN) }

                val navController = rememberNavController()

                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val systemUiController = rememberSystemUiController()
                    // Keyed on the controller, so the bar colors are applied once per controller
                    // instance; the empty onDispose leaves them in place after this content goes
                    // away.
                    DisposableEffect(systemUiController) {
                        systemUiController.setStatusBarColor(
                            color = PrimaryDarkBlue,
                            darkIcons = false
                        )
                        systemUiController.setNavigationBarColor(
                            color = Color.White,
                            darkIcons = true
                        )
                        onDispose {}
                    }

                    // The pop transitions match the forward ones, so going back also brings the
                    // screen in from the right. On a 1080 px wide screen the entering page starts
                    // at x = 1080 and the leaving one ends at x = -1080.
                    NavHost(
                        navController = navController,
                        startDestination = getStartDestination(),
                        enterTransition = {
                            slideInHorizontally(
                                tween(Constants.transitionDuration),
                                initialOffsetX = { fullWidth -> +fullWidth })
                        },
                        exitTransition = {
                            slideOutHorizontally(
                                tween(Constants.transitionDuration),
                                targetOffsetX = { fullWidth -> -fullWidth })
                        },
                        popEnterTransition = {
                            slideInHorizontally(
                                tween(Constants.transitionDuration),
                                initialOffsetX = { fullWidth -> +fullWidth })
                        },
                        popExitTransition = {
                            slideOutHorizontally(
                                tween(Constants.transitionDuration),
                                targetOffsetX = { fullWidth -> -fullWidth })
                        }
                    ) {

                        // The route-level enter lambda returns null, so this route supplies no
                        // enter transition of its own.
                        composable(
                            route = Screen.SignInCredentialsScreen.route,
                            enterTransition = {
                                null
                            }
                        ) {

                            // The factory lambda only runs when the back-stack entry has no view
                            // model of this type yet, so both use cases are created once per
                            // entry, not on each recomposition.
                            val factory = viewModelFactory {
                                SignInCredentialsViewModel(
                                    SignInUseCase(SakhaApplication.appModule.commonRepository),
                                    SignUpUseCase(SakhaApplication.appModule.commonRepository)
                                )
                            }
                            val signInCredentialsViewModel: SignInCredentialsViewModel =
                                viewModel(factory = factory)

                            SignInCredentialsScreen(
                                navController,
                                signInCredentialsViewModel,
                                onRestorePassword = {
                                    coverScreenState = CoverScreens.RESTORE_PASSWORD_SCREEN
                                }
                            ) {
                                // The trailing lambda only switches the cover to SMS validation;
                                // that screen later reads the sign-up data from application data,
                                // so that data must already be stored when this fires.
                                coverScreenState = CoverScreens.SMS_VALIDATION
                            }
                        }

                        composable(
                            route = Screen.SignInPinScreen.route,
                            enterTransition = {
                                null
                            }
                        ) {

                            SignInPinScreen(
                                navController,
                                viewModel(factory = viewModelFactory {
                                    // Takes no use cases, unlike the other view models in this
                                    // activity.
                                    SignInPinViewModel()
                                })
                            )

                        }

                        // Unlike the other two routes, this one sets no per-route enter
                        // transition, and its content comes from a prebuilt composable lambda.
                        composable(
                            route = Screen.CreatePinScreen.route,
                            content = ComposableSingletonsPublicSectionActivity.createPinDestination
                        )
                    }
                }

                // The offset lambdas read coverScreenState at animation time. When a cover opens,
                // it rises from +height while the empty view leaves through -height. When it
                // closes, the empty view drops in from -height and the cover sinks out through
                // +height. At a height of 2000 px, opening starts the cover at y = 2000.
                AnimatedContent(
                    targetState = coverScreenState,
                    label = "cover pop up",
                    transitionSpec = {
                        slideInVertically(
                            tween(
                                Constants.popUpTransitionDuration,
                                easing = EaseInOutQuad
                            ),
                            initialOffsetY = { if (coverScreenState == CoverScreens.EMPTY_SCREEN) -it else it }
                        ) togetherWith slideOutVertically(
                            tween(
                                Constants.popUpTransitionDuration,
                                easing = EaseInOutQuad
                            ),
                            targetOffsetY = { if (coverScreenState != CoverScreens.EMPTY_SCREEN) -it else it })
                    }) { targetState ->
                    when (targetState) {
                        CoverScreens.EMPTY_SCREEN -> {
                            // Stands in for "no cover", so the animation always has content on
                            // both sides of a change.
                            EmptyView()
                        }

                        CoverScreens.RESTORE_PASSWORD_SCREEN -> {
                            // This view model is created outside the NavHost, so it belongs to the
                            // activity's store rather than a back-stack entry. It survives closing
                            // and reopening the cover.
                            RestorePasswordScreen(
                                viewModel(factory = viewModelFactory {
                                    RestorePasswordViewModel(
                                        RestorePasswordUseCase(SakhaApplication.appModule.commonRepository)
                                    )
                                })
                            ) {
                                // Closing resets the shared state, which runs the downward
                                // slide-out above.
                                coverScreenState = CoverScreens.EMPTY_SCREEN
                            }
                        }

                        CoverScreens.SMS_VALIDATION -> {
                            // The model is rebuilt from application data on every composition. A
                            // missing sign-up record gives a null model and an empty phone string
                            // instead of failing.
                            SmsValidationScreen(
                                validationState = SmsValidationModel(
                                    signUpModel = SakhaApplication.applicationData.signUpRdo,
                                    operationId = SakhaApplication.applicationData.signUpId,
                                    phoneNumber = SakhaApplication.applicationData.signUpRdo?.phone
                                        ?: "",
                                    validationType = SmsValidationType.SIGNUP
                                ),
                                viewModel = viewModel(factory = viewModelFactory {
                                    SmsValidationViewModel(
                                        SignUpUseCase(SakhaApplication.appModule.commonRepository),
                                        SignUpSmsValidationUseCase(SakhaApplication.appModule.commonRepository)
                                    )
                                }),
                                onClose = {
                                    coverScreenState = CoverScreens.EMPTY_SCREEN
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The PIN is checked when the graph is composed, so an empty or whitespace-only PIN sends the
     * user to credential entry, and any other value goes to PIN entry.
     */
    private fun getStartDestination(): String =
        if (SakhaApplication.pin.isBlank())
            Screen.SignInCredentialsScreen.route
        else Screen.SignInPinScreen.route

    private fun setDefaultMetrics() {
        // This mutates the activity's live configuration object before pushing it back through
        // updateConfiguration below.
        val configuration: Configuration = resources.configuration
        configuration.fontScale = 1.0f //Не менять !!
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // With the font scale fixed at 1.0, scaledDensity equals density. For example, a density
        // of 2.75 also gives a scaledDensity of 2.75, so sp sizes match dp sizes regardless of the
        // system font setting.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // The horizontal physical dpi is truncated to an integer, for example 403.4 becomes 403.
        configuration.densityDpi = resources.displayMetrics.xdpi.toInt()
        // Applied to the base context's resources, so later resource lookups in this activity use
        // the overridden values.
        baseContext.resources.updateConfiguration(configuration, metrics)
    }

    /**
     * States of the cover area; EMPTY_SCREEN means nothing covers the navigation screens.
     */
    enum class CoverScreens {
        EMPTY_SCREEN,
        RESTORE_PASSWORD_SCREEN,
        SMS_VALIDATION
    }

    companion object {
        /**
         * Builds an explicit intent for this activity without extras or flags, so callers add any
         * they need.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, PublicSectionActivity::class.java)
    }
}
