/*
 * Drives the settings screen through one Compose state holder, and every method replaces it with a
 * copy of SettingsRootState. A logout or account removal first opens a confirmation alert and
 * raises a matching flag. onDialogConfirm or onDialogDismiss then clears the alert and both flags.
 * Confirming a logout only raises isNeedToLogout for the screen to act on. Confirming a removal
 * runs the delete use case for the id saved by onDeleteAccount, and its emissions become the
 * loading flag and a result alert.
 */
package ru.vallero.personalarea.presentation.privatesection.settings

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.domain.usecases.AccountDeleteUseCase

class SettingsRootViewModel(
    private val accountDeleteUseCase: AccountDeleteUseCase
): ViewModel() {

    /**
     * Only this class writes the state; the screen reads it through the read-only state below.
     */
    private val _state = mutableStateOf(SettingsRootState())
    val state: State<SettingsRootState> = _state

    /**
     * Set only by onDeleteAccount and not cleared afterwards; removeUserAccount reads it when a
     * removal is confirmed.
     */
    private var removingAccountId: String? = null


    /**
     * Both flags are read before the copy clears them. isNeedToLogout takes the logout flag, so
     * confirming the logout dialog sets it to true and confirming the removal dialog sets it to
     * false.
     */
    fun onDialogConfirm(){
        val isNeedToLogout = _state.value.isWantToLogout
        val isWantToRemoveAccount = _state.value.isWantToRemoveAccount
        _state.value = _state.value.copy(
            alertVM = null,
            isWantToLogout = false,
            isWantToRemoveAccount = false,
            isNeedToLogout = isNeedToLogout
        )
        // Account removal on confirm goes through removeUserAccount, which hands the chosen id to
        // removeAccount(id), the method that calls the use case. It starts after the dialog is
        // cleared, so an answer that comes back at once is not wiped by that copy.
        if (isWantToRemoveAccount) {
            removeUserAccount()
        }
    }

    /**
     * Closes the alert and drops both choices, leaving isNeedToLogout and the saved account id as
     * they are.
     */
    fun onDialogDismiss(){
        _state.value = _state.value.copy(
            alertVM = null,
            isWantToLogout = false,
            isWantToRemoveAccount = false
        )
    }

    fun switchTab(type: SettingsRootState.TabType) {
        _state.value = _state.value.copy(activeTab = type)
    }

    /**
     * A null tab is stored as UNDEFINE.
     */
    fun setPreviousTab(tab: SettingsRootState.TabType?){
        _state.value = _state.value.copy(prevTab = tab ?: SettingsRootState.TabType.UNDEFINE)
    }

    fun requestLogout() {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                null,
                null,
                R.string.alert_header_attention,
                R.string.alert_logout_message,
                true
            ),
            isWantToLogout = true
        )
    }

    /**
     * The id is saved before the alert opens because confirmation reads it later through
     * removeUserAccount.
     */
    fun onDeleteAccount(id: String) {
        removingAccountId = id
        requestRemoveAccount()
    }

    /**
     * If called directly, it opens the same alert with whatever id is already held. With none
     * held, confirming only closes the dialog.
     */
    fun requestRemoveAccount() {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                null,
                null,
                R.string.remove_account_alert_message,
                R.string.remove_account_message,
                true
            ),
            isWantToRemoveAccount = true
        )
    }

    /**
     * After a confirmed logout, isNeedToLogout stays true until this call.
     */
    fun resetNeedLogoutState(){
        _state.value = _state.value.copy(
            isNeedToLogout = false
        )
    }

    fun removeAccount(id: String) {

        // Every emission below replaces state. launchIn ties each call's collection to
        // viewModelScope, so it stops when the ViewModel is cleared.
        val flow = accountDeleteUseCase(id)

        flow.onEach { resource ->
            if (resource is Resource.Success) {
                // A Success with null data falls to the run block and shows the unknown-error
                // alert.
                resource.data?.let {
                    // A non-null success field counts as removal. Otherwise the body's error text
                    // is shown, and with neither field the unknown-error alert is used.
                    if (it.success != null) {
                        // Drops the account from the application-wide data before the success
                        // alert is shown.
                        SakhaApplication.applicationData.removeAccount(id)
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                null,
                                "Лицевой счет был успешно удален",
                                R.string.alert_header_success
                            ),
                            isLoading = false
                        )
                    }
                    else {
                        if (it.error != null) {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    null,
                                    it.error.errorMessage,
                                    R.string.alert_header_error
                                ),
                                isLoading = false
                            )
                        }
                        else {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    null,
                                    null,
                                    R.string.alert_header_error,
                                    R.string.error_unknown_error
                                ),
                                isLoading = false
                            )
                        }
                    }
                } ?: run {
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            null,
                            null,
                            R.string.alert_header_error,
                            R.string.error_unknown_error
                        ),
                        isLoading = false
                    )
                }
            }
            else if (resource is Resource.Loading) {
                // Loading only raises the spinner flag; any alert already in state stays.
                _state.value = _state.value.copy(
                    isLoading = true
                )
            }
            else if (resource is Resource.Error) {
                // Shows the resource's message under the error header and clears loading.
                _state.value = _state.value.copy(
                    alertVM =  AlertViewModel(
                        null,
                        resource.message,
                        R.string.alert_header_error
                    ),
                    isLoading = false
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Does nothing when no id has been saved.
     */
    private fun removeUserAccount() {
        removingAccountId?.let { removeAccount(it) }
    }
}
