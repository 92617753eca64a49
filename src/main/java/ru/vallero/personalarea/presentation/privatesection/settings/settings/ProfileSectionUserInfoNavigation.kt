/*
 * A no-argument function that navigates the given controller to the user-info screen's route;
 * ProfileSectionUserInfoClick runs it through ClickHelper.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.navigation.NavController
import ru.vallero.personalarea.presentation.Screen

class ProfileSectionUserInfoNavigation(
    private val navController: NavController
): Function0<Unit> {
    override fun invoke() {
        navController.navigate(Screen.UserInfoScreen.route)
    }
}
