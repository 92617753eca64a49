/*
 * Holds, as one immutable value, the state of the private section screen: loading, error and
 * logout flags, an optional alert, overlay and cover-screen selection, claim and invoice counters,
 * the selected account, and callbacks for date range, picker, chat and support actions. As a data
 * class it supports changes through copy() with only the altered fields.
 */
package ru.vallero.personalarea.presentation.privatesection

import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.model.ApplicationDataModel
import ru.vallero.personalarea.data.model.MainScreenOverlayModel
import ru.vallero.personalarea.presentation.PrivateSectionActivity

/**
 * The defaults form the starting state: a fetch in progress, with no alert, error, logout or
 * refetch, zero counters and the empty cover screen. A null callback, claim id or account means
 * that value has not been set. Equality also compares the function-typed properties.
 */
data class RootState(
    val alertVM : AlertViewModel? = null,
    val isDataFetching: Boolean = true,
    val switchBarsColorAfterFetching: Boolean = false,
    val needToLogout: Boolean = false,
    val fetchDataError : Boolean = false,
    val refetchData : Boolean = false,
    val overlayModel: MainScreenOverlayModel = MainScreenOverlayModel(),
    val setRangeCallback: ((Pair<Long,Long>) -> Unit)? = null,
    val setDataPickerCallback: ((String) -> Unit)? = null,
    val newClaimId : Int? = null,
    val showChatScreenCallback : ((Int) -> Unit)? = null,
    val selectedAccount : String? = null,
    val claimsCounter: Int = 0,
    val invoicesCounter: Int = 0,
    val coverScreenState: PrivateSectionActivity.CoverScreens = PrivateSectionActivity.CoverScreens.EMPTY_SCREEN,
    val updateSupport : (() -> Unit)? = null,
    val applicationDataModel: ApplicationDataModel? = null,
    val counterWaitingDataIds : List<String>? = null
)
