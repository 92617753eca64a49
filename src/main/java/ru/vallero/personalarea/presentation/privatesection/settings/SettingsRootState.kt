/*
 * Immutable snapshot of the settings screen: the open alert, loading flag, pending logout or
 * removal choice, previous and active tabs, and the confirmed-logout signal.
 */
package ru.vallero.personalarea.presentation.privatesection.settings

import ru.vallero.personalarea.data.model.AlertViewModel

data class SettingsRootState (
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val isWantToLogout: Boolean = false,
    val isWantToRemoveAccount: Boolean = false,
    val prevTab: TabType = TabType.UNDEFINE,
    val activeTab: TabType = TabType.SETTINGS,
    val isNeedToLogout: Boolean = false
) {
    /**
     * Each tab carries a fixed Int from 0 to 3; UNDEFINE marks that no previous tab was set.
     */
    enum class TabType (val value: Int) {
        UNDEFINE(0),
        SETTINGS(1),
        PROFILE(2),
        INFO(3)
    }
}
