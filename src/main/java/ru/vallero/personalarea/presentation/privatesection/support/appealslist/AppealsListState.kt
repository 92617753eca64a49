/*
 * Immutable snapshot of the appeals screen: an optional alert, a loading flag that starts true,
 * and appeals that stay null until loaded.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.model.AppealItemModel

data class AppealsListState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = true,
    val appeals: List<AppealItemModel>? = null
)
