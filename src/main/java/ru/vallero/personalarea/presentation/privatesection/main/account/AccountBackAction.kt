/*
 * Back-navigation click handler that goes up one destination in the navigation stack, routed
 * through the shared click helper's clickOnce.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.navigation.NavController
import ru.vallero.personalarea.common.ClickHelper

private class AccountBackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            navController.navigateUp()
        }
    }
}
