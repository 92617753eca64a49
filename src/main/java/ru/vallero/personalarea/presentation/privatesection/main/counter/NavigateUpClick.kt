/*
 * Click handler that pops one screen off the navigation back stack, running the navigation inside
 * ClickHelper's clickOnce wrapper.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.navigation.NavController
import ru.vallero.personalarea.common.ClickHelper

private class NavigateUpClick(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            navController.navigateUp()
        }
    }
}
