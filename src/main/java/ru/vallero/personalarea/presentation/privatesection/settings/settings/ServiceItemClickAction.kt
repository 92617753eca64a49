/*
 * A no-argument callback that, on each invoke, navigates the held controller to the route derived
 * from its service type.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.navigation.NavController
import ru.vallero.personalarea.data.enums.InfoServiceType

class ServiceItemClickAction(
    private val type: InfoServiceType,
    private val navController: NavController
): Function0<Unit> {
    override fun invoke() {
        navController.navigate(type.route)
    }
}
