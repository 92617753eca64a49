/*
 * A callback that asks the held NavController to navigate up one level each time it is invoked.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.navigation.NavController

internal class NavigateUp(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }

}
