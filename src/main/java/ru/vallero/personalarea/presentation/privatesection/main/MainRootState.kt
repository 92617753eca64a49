/*
 * Holds the main screen's data as one immutable value; every field has a default, so
 * MainRootState() is the empty starting state and changes are made with copy().
 */
package ru.vallero.personalarea.presentation.privatesection.main

import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.data.model.AccountInfoModel
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.model.CounterModel
import ru.vallero.personalarea.data.model.MainScreenOverlayModel
import ru.vallero.personalarea.data.model.NewsModel

/**
 * Models stay null until set, and the two fetched flags are separate from them. Data class
 * equality compares setRangeCallback by reference, so a new lambda makes otherwise equal states
 * unequal.
 */
data class MainRootState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val newsModel: NewsModel? = null,
    val selectedAccountId: String? = null,
    val accountInfoModel: AccountInfoModel? = null,
    val counters: List<CounterModel>? = null,
    val counter: CounterModel? = null,
    val additionalInfoType: AdditionalInfoType? = null,
    val additionalAccountId: String? = null,
    val additionalCounterId: String? = null,
    val accountInfoDataFetched: Boolean = false,
    val countersDataFetched: Boolean = false,
    val overlayModel: MainScreenOverlayModel = MainScreenOverlayModel(),
    val setRangeCallback: ((Pair<Long, Long>) -> Unit)? = null
)
