/*
 * A click handler that passes a fresh NavigateUp action to the shared ClickHelper's clickOnce
 * instead of navigating directly.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.navigation.NavController

import ru.vallero.personalarea.common.ClickHelper

private class NavigateUpClick(private val navController: NavController): () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce(NavigateUp(navController = navController))
    }

}
