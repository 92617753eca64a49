/*
 * Navigation action that calls navigateUp on the NavController when invoked and returns Unit.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealinfo

import androidx.navigation.NavController

internal class AppealInfoNavigateUp(private val navController: NavController) : () -> Unit {
    override fun invoke() = Unit.apply { navController.navigateUp() }
}
