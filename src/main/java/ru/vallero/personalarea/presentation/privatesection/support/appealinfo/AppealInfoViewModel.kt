/*
 * Holds the screen state for one support appeal and updates it from two use-case flows: appeal
 * details and an attached file download. Both flows map Loading, Success and Error emissions onto
 * a single AppealInfoState, replacing it through copy so Compose readers see each change. Every
 * failure ends as an alertVM with an error header and clears isLoading, and the dialog callbacks
 * remove that alert. A downloaded file stays in fileData until resetFileData clears it.
 * isCloseButtonAvailable reads the same state to decide whether the screen may be closed.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealinfo

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import okhttp3.ResponseBody

import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.dto.AppealInfoDto
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.usecases.AppealInfoUseCase
import ru.vallero.personalarea.domain.usecases.GetFileUseCase

class AppealInfoViewModel(
    private val appealInfoUseCase: AppealInfoUseCase,
    private val getFileUseCase : GetFileUseCase
) : ViewModel() {
    /**
     * Every write replaces the whole state object through copy. Outside code only sees the
     * read-only State view below, so all updates go through this class's methods.
     */
    private val _state = mutableStateOf(AppealInfoState())
    val state: State<AppealInfoState> = _state

    /**
     * Confirm and dismiss behave the same way. Both drop the alert, and once loading has finished
     * this makes isCloseButtonAvailable return true again.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(alertVM = null)
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null)
    }

    /**
     * A null id is ignored and leaves state unchanged, so neither a loading flag nor an alert
     * appears.
     */
    fun fetchData(id: Long?) {
        if (id != null) {
            getAppealInfo(id)
        }
    }

    private fun getAppealInfo(id: Long) {
        // Each call starts a new collection in viewModelScope, and that collection is cancelled
        // when the view model is cleared.
        appealInfoUseCase.invoke(id).onEach() { resource ->
            when (resource) {
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Success -> {
                    // Success is resolved in this order: a success payload sets model; otherwise a
                    // server error shows its errorMessage; a response with neither, or null data,
                    // shows the generic unknown-error alert. Every branch clears isLoading.
                    resource.data.let { res: CommonResponse<AppealInfoDto, CommonError>? ->
                        if (res != null) {
                            res.success?.let {
                                _state.value = _state.value.copy(
                                    model = it.model,
                                    isLoading = false
                                )
                            } ?: run {
                                res.error?.let {
                                    _state.value = _state.value.copy(
                                        alertVM = AlertViewModel(
                                            message = it.errorMessage,
                                            headerId = R.string.alert_header_error
                                        ),
                                        isLoading = false
                                    )
                                } ?: run {
                                    _state.value = _state.value.copy(
                                        alertVM = AlertViewModel(
                                            headerId = R.string.alert_header_error,
                                            messageId = R.string.error_unknown_error
                                        ),
                                        isLoading = false
                                    )
                                }
                            }
                        } else {
                            _state.value = _state.value.copy(
                                alertVM = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error
                                ),
                                isLoading = false
                            )
                        }
                    }
                }
                is Resource.Error -> {
                    // Use-case failures show the message carried by the Error resource under the
                    // same error header.
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            message = resource.message,
                            headerId = R.string.alert_header_error
                        ),
                        isLoading = false
                    )
                }
            }
        }.launchIn(viewModelScope)
    }
    /**
     * fileName is not passed to the use case; it is only stored alongside the downloaded bytes in
     * fileData.
     */
    fun getFile(id: Long, fileName: String) {
        getFileUseCase.invoke(id).onEach() { resource ->
            when (resource) {
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Success -> {
                    // Only a non-null body changes state; otherwise the loading flag set on
                    // Resource.Loading stays true.
                    resource.data?.let { body: ResponseBody? ->
                        body?.let {
                            // For example, text/plain; charset=utf-8 parses to type text and
                            // subtype plain, so it takes the error path. application/pdf goes to
                            // the file branch below, and so does a missing content type.
                            it.contentType().let { type ->
                                // A text/plain body carries a JSON error response instead of file content
                                if (type?.type == "text" && type.subtype == "plain") {
                                    // string() consumes the body, so its bytes cannot be read
                                    // again after this call.
                                    val jsonString = it.string()
                                    // A blank text body is not parsed.
                                    if (!jsonString.isBlank()) {
                                        val responseType: Type = object : TypeToken<CommonResponse<Any, CommonError>>() {}.type
                                        // Malformed JSON becomes null instead of throwing.
                                        // isLoading then stays true, so the fallback below shows
                                        // the unknown-error alert.
                                        val result : CommonResponse<Any, CommonError>? = try { Gson().fromJson(jsonString, responseType) } catch (e: JsonSyntaxException) { null }
                                        result?.error?.let { err ->
                                            _state.value = _state.value.copy(
                                                alertVM = AlertViewModel(
                                                    message = err.errorMessage,
                                                    headerId = R.string.alert_header_error
                                                ),
                                                isLoading = false
                                            )
                                        }
                                    }
                                    // Still loading here means the body was blank, not JSON or
                                    // had no error field: the unknown-error alert is shown.
                                    if (_state.value.isLoading) {
                                        _state.value = _state.value.copy(
                                            alertVM = AlertViewModel(
                                                headerId = R.string.alert_header_error,
                                                messageId = R.string.error_unknown_error
                                            ),
                                            isLoading = false
                                        )
                                    }
                                } else {
                                    // bytes() loads the whole body into memory. A missing content
                                    // type yields empty type and subtype strings.
                                    _state.value = _state.value.copy(
                                        fileData = AppealInfoState.FileDataModel(it.bytes(), it.contentType()?.type ?: "", it.contentType()?.subtype ?: "", fileName),
                                        isLoading = false
                                    )
                                }
                            }
                        }
                    }
                }
                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        alertVM = AlertViewModel(
                            message = resource.message,
                            headerId = R.string.alert_header_error
                        ),
                        isLoading = false
                    )
                }
            }
        }.launchIn(viewModelScope)

    }

    /**
     * Sets fileData back to null and leaves the alert and the loading flag untouched.
     */
    fun resetFileData() {
        _state.value = _state.value.copy(fileData = null)
    }

    /**
     * Closing is allowed only when the screen is idle with no alert. isLoading false with alertVM
     * null gives true; a running request or an open alert gives false.
     */
    fun isCloseButtonAvailable(): Boolean {
        if (state.value.isLoading) {
            return false
        }
        return state.value.alertVM == null
    }
}
