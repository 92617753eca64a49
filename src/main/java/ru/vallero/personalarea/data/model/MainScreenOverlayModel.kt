/*
 * Both flags default to false, so a no-argument instance has both off.
 */
package ru.vallero.personalarea.data.model

data class MainScreenOverlayModel(
    val isShadowVisible: Boolean = false,
    val showDateRangePicker: Boolean = false,
)
