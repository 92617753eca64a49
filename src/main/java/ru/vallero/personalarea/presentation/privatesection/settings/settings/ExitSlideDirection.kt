/*
 * Gives the target x-offset for outgoing tab content. Paired with EnterSlideDirection, old and new
 * content always move the same way.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootState

internal class ExitSlideDirection(
    private val state: SettingsRootState?
) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int {
        val active = state?.activeTab ?: SettingsRootState.TabType.UNDEFINE
        val prev = state?.prevTab ?: SettingsRootState.TabType.UNDEFINE
        // For example, active 1 and prev 2 leave at -fullWidth, while ties leave at +fullWidth.
        return if (active.value < prev.value) -fullWidth else fullWidth
    }
}
