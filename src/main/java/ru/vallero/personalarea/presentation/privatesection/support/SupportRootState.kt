package ru.vallero.personalarea.presentation.privatesection.support

/**
 * Null selectedAppeal means no appeal is chosen.
 */
data class SupportRootState(
    val selectedAppeal: Long? = null //ID обращения
)
