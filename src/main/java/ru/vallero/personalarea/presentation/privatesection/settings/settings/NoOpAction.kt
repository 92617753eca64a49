package ru.vallero.personalarea.presentation.privatesection.settings.settings

// Пустое действие без побочных эффектов.
internal object NoOpAction : () -> Unit {
    /**
     * Deliberately empty: used where a callback is required but nothing should happen.
     */
    override fun invoke() {}
}
