package ru.vallero.personalarea.presentation.privatesection.support

/**
 * Null selectedAppealId means no appeal is chosen.
 */
data class SupportRootState(
    val selectedAppealId: Long? = null //ID обращения
)
