/*
 * Hosts the private section of the app as a Compose screen. Creation forces light mode, pins text
 * scaling to the designed size, then builds a RootViewModel whose use cases all share the
 * application module's common repository and hands it to RootScreen. The callback from RootScreen
 * and the logout check on each resume both lead to goToPublicActivity, which starts the public
 * section and finishes this activity.
 */
package ru.vallero.personalarea.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.presentation.privatesection.RootScreen
import ru.vallero.personalarea.presentation.privatesection.RootViewModel
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.domain.usecases.AccountsUseCase
import ru.vallero.personalarea.domain.usecases.AppealTypesUseCase
import ru.vallero.personalarea.domain.usecases.ClientInfoUseCase
import ru.vallero.personalarea.domain.usecases.NewsUseCase
import ru.vallero.personalarea.domain.usecases.NotificationCounterUseCase
import ru.vallero.personalarea.domain.usecases.ReminderToAddValueUseCase
import ru.vallero.personalarea.domain.usecases.ResetNotificationCounterUseCase

class PrivateSectionActivity : ComponentActivity() {

    enum class CoverScreens {
        EMPTY_SCREEN, NEW_CLAIM_SCREEN, ADD_COUNTER_SCREEN
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Set before super.onCreate so the activity is created with night mode already turned off.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)

        setDefaultMetrics()

        setContent {
            PersonalAreaTheme {
                // The factory lambda only runs when no RootViewModel is stored for this activity
                // yet, so the use cases are built once and survive configuration changes.
                val rootViewModel: RootViewModel = viewModel(
                    factory = viewModelFactory {
                        RootViewModel(
                            NewsUseCase(SakhaApplication.appModule.commonRepository),
                            AccountsUseCase(SakhaApplication.appModule.commonRepository),
                            AppealTypesUseCase(SakhaApplication.appModule.commonRepository),
                            ClientInfoUseCase(SakhaApplication.appModule.commonRepository),
                            NotificationCounterUseCase(SakhaApplication.appModule.commonRepository),
                            ResetNotificationCounterUseCase(SakhaApplication.appModule.commonRepository),
                            ReminderToAddValueUseCase(SakhaApplication.appModule.commonRepository)
                        )
                    }
                )
                // The Boolean that RootScreen hands back is used as disableAnimation.
                RootScreen(rootViewModel) {
                    goToPublicActivity(it)
                }
            }
        }
    }

    companion object {
        fun newIntent(context: Context) =
            Intent(context, PrivateSectionActivity::class.java)
    }

    fun goToPublicActivity(disableAnimation: Boolean = false) {
        val intent = PublicSectionActivity.newIntent(applicationContext).apply {
            // Clearing the flags leaves a plain launch; finish() below then removes this activity,
            // so Back does not return to the private section.
            flags = 0
        }
        startActivity(intent)
        if (disableAnimation) {
            // Zero resource ids for both directions mean no enter or exit animation is shown.
            overridePendingTransition(0, 0)
        }
        finish()
    }

    // Ignores the system font scale so the layout keeps its designed size
    private fun setDefaultMetrics() {
        val config = resources.configuration
        config.fontScale = 1.0f
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // With fontScale 1.0, sp equals dp: a density of 2.75 gives a scaledDensity of 2.75
        // whatever the user's font setting.
        metrics.scaledDensity = config.fontScale * metrics.density
        // densityDpi takes the truncated horizontal dpi of the display, so an xdpi of 403.7
        // becomes 403.
        config.densityDpi = resources.displayMetrics.xdpi.toInt()
        baseContext.resources.updateConfiguration(config, metrics)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, including a return from the background, so a pending logout
        // sends the user to the public section without animation.
        if (SakhaApplication.isNeedToLogout()) {
            goToPublicActivity(true)
        }
    }
}
