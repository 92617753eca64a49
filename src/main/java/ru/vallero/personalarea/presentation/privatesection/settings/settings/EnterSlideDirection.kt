package ru.vallero.personalarea.presentation.privatesection.settings.settings

import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootState

// Переиспользуемые лямбды для tabContentTransform.
// Направление въезда зависит от того, открыта ли вкладка правее предыдущей.
internal class EnterSlideDirection(
    private val state: SettingsRootState?
) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int {
        val active = state?.activeTab ?: SettingsRootState.TabType.UNDEFINE
        val prev = state?.prevTab ?: SettingsRootState.TabType.UNDEFINE
        // Offset for the entering content. Example: fullWidth 1080, active value 2, prev 1 gives
        // -1080, so it enters from the left. A null state makes both UNDEFINE and also gives
        // -fullWidth.
        return if (active.value >= prev.value) -fullWidth else fullWidth
    }
}
