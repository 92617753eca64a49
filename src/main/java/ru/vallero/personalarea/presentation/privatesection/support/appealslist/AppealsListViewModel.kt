/*
 * Keeps the appeals screen state in a Compose state object and fills it from the appeals use
 * case's flow. fetchData starts collecting in viewModelScope, and each emitted Resource does one
 * of three things: it raises the loading flag, stores the appeals newest first, or sets an error
 * alert. The dialog callbacks and showNewAppealAlert only set or clear alertVM, so the UI gets an
 * alert whenever that field is non-null.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.domain.usecases.AppealsUseCase

class AppealsListViewModel(
    private val appealsUseCase: AppealsUseCase
) : ViewModel() {

    private val _state = mutableStateOf(AppealsListState())
    val state: State<AppealsListState> = _state


    /**
     * Both dialog callbacks clear only the alert, so they hide it and leave loading and appeals as
     * they are.
     */
    fun onDialogConfirm() {

        _state.replaceWith {
            copy(alertVM = null)
        }
    }

    fun onDialogDismiss() {

        _state.replaceWith {
            copy(alertVM = null)
        }
    }

    fun fetchData() {
        getAppeals()
    }

    private fun getAppeals() {
        // Each call starts a new collection in viewModelScope, which is cancelled when the
        // ViewModel is cleared; both use case arguments are passed as null.
        appealsUseCase.invoke(null, null).onEach { resource ->
            when (resource) {

                is Resource.Success -> {
                    val success = resource.data?.success
                    val error = resource.data?.error
                    // A success payload takes precedence over an error payload, and if both are
                    // null an unknown-error alert is shown.
                    if (success != null) {
                        _state.replaceWith {
                            copy(
                                isLoading = false,
                                appeals = success.appeals?.map {
                                    it.model
                                }?.sortedBy {
                                    it.dateEpoch
                                }?.reversed()
                            )
                        }
                    } else if (error != null) {
                        _state.replaceWith {
                            // Shows the server's error text and ends loading, but keeps any
                            // appeals that were loaded earlier.
                            copy(alertVM = AlertViewModel(headerId = R.string.alert_header_error,
                                message = error.errorMessage), isLoading = false)
                        }
                    } else {
                        _state.replaceWith {
                            copy(alertVM = AlertViewModel(headerId = R.string.alert_header_error,
                                messageId = R.string.error_unknown_error), isLoading = false)
                        }
                    }
                }

                is Resource.Error -> {

                    _state.replaceWith {
                        copy(alertVM = AlertViewModel(headerId = R.string.alert_header_error,
                            message = resource.message), isLoading = false)
                    }

                }

                is Resource.Loading -> {

                    // Only raises the loading flag, so earlier appeals and any pending alert stay
                    // in the state.
                    _state.replaceWith {
                        copy(isLoading = true)
                    }

                }

            }
        }.launchIn(viewModelScope)
    }

    fun showNewAppealAlert() {

        _state.replaceWith {
            copy(alertVM = AlertViewModel(headerId = R.string.alert_header_error,
                message = "Чтобы создать новое обращение - необходим хотя бы один лицевой счет"))
        }
    }

}

/**
 * Builds a whole new state from the current value with the given transform and assigns it, which
 * triggers recomposition.
 */
private fun <T> MutableState<T>.replaceWith(change: T.() -> T) {
    value = value.change()
}
