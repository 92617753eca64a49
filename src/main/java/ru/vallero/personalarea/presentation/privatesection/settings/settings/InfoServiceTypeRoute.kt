/*
 * Maps each info service type to a navigation route: only ABOUT leads to the about-app screen, and
 * every other type leads to settings.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import ru.vallero.personalarea.data.enums.InfoServiceType
import ru.vallero.personalarea.presentation.Screen

internal val InfoServiceType.route: String
    get() = when (this) {
        InfoServiceType.ABOUT -> Screen.AboutAppScreen.route
        else -> Screen.SettingsScreen.route
    }
