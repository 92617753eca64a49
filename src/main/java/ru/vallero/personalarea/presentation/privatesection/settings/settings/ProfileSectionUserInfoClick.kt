/*
 * Turns a NavController into a no-argument click handler: each call builds a fresh user-info
 * navigation and passes it to ClickHelper's clickOnce.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.navigation.NavController
import ru.vallero.personalarea.common.ClickHelper

class ProfileSectionUserInfoClick(
    private val navController: NavController
): Function0<Unit> {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce(
            ProfileSectionUserInfoNavigation(navController)
        )
    }
}
