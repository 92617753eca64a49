/*
 * Keeps the state of a form for creating a support appeal and turns user actions into new
 * immutable copies of that state. Form events update the fields. Submit checks the account, theme
 * and question, stores an error id for each, and sends a Success event only when all three pass.
 * createNewAppeal is a separate public call that reads the same state and client info, attaches
 * the chosen document as base64 JPEG, and shows the outcome as an alert. Confirming that alert
 * sets isReadyToClose only after a successful creation.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.rdo.AppealAddRdo
import ru.vallero.personalarea.domain.usecases.AppealAddUseCase
import ru.vallero.personalarea.domain.usecases.ValidateRequiredValueUseCase

class NewAppealViewModel(
    private val requiredValueUseCase: ValidateRequiredValueUseCase = ValidateRequiredValueUseCase(),
    private val appealAddUseCase: AppealAddUseCase,
) : ViewModel() {
    /**
     * Every change assigns a fresh copy rather than mutating fields, so Compose sees a new value
     * and recomposes readers of state.
     */
    private val _state = mutableStateOf(NewAppealState())
    val state: State<NewAppealState> = _state

    /**
     * A default Channel has no buffer, so send waits until the screen collects. receiveAsFlow
     * hands each event to only one collector.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents = validationEventChannel.receiveAsFlow()

    fun onDialogConfirm() {
        // successful is read before the copy, so isReadyToClose takes the value set by the last
        // successful creation. After an error alert it stays false.
        val successful = _state.value.successful
        _state.value = _state.value.copy(
            alertVM = null,
            isReadyToClose = successful
        )
    }

    /**
     * Clears the alert without setting isReadyToClose, even when the appeal was created.
     */
    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    /**
     * Closes the shadow and both pickers at once, whichever of them opened it.
     */
    fun hideOverlayView() {
        _state.value = _state.value.copy(
            isShadowVisible = false,
            isThemeVisible = false,
            isAccountsVisible = false
        )
    }

    fun resetState() {
        // Also drops documentUri and successful, so a later confirm won't close the screen.
        _state.value = NewAppealState()
    }

    fun resetReadyToClose() {
        _state.value = _state.value.copy(
            isReadyToClose = false
        )
    }

    /**
     * Closing is blocked while a request is loading and while any alert is shown.
     */
    fun isCloseButtonAvailable(): Boolean {
        return when {
            state.value.isLoading -> false
            state.value.alertVM != null -> false
            else -> true
        }
    }

    fun onEvent(event: NewAppealFormEvent) {
        when (event) {
            is NewAppealFormEvent.AccountIdChanged -> {
                // Address and accountId change together, so the shown address always matches the
                // account that is sent.
                _state.value = _state.value.copy(
                    address = event.address,
                    accountId = event.accountId
                )
            }
            is NewAppealFormEvent.QuestionChanged -> {
                _state.value = _state.value.copy(
                    question = event.question
                )
            }
            is NewAppealFormEvent.ThemeChanged -> {
                _state.value = _state.value.copy(
                    theme = event.themeType,
                    themeText = event.themeValue
                )
            }
            is NewAppealFormEvent.Submit -> {
                submitData()
            }
        }
    }

    private fun submitData() {
        // All three checks run every time instead of stopping at the first failure, so each field
        // gets its own error id in one pass.
        val accountResult = requiredValueUseCase.execute(_state.value.accountId)
        val themeResult = requiredValueUseCase.execute(_state.value.theme)
        val questionResult = requiredValueUseCase.execute(_state.value.question)

        val hasError = listOf(
            accountResult,
            themeResult,
            questionResult
        ).any { !it.successful }

        // The ids are written before the early return, so a new submit replaces errors left from
        // an earlier one.
        _state.value = _state.value.copy(
            accountIdErrorId = accountResult.errorMessageId,
            themeErrorId = themeResult.errorMessageId,
            questionErrorId = questionResult.errorMessageId
        )

        if (hasError) return

        // send suspends, so it runs in viewModelScope. With the unbuffered channel it waits until
        // the screen collects.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    fun onUseCamera() {
        // Closes the source chooser and raises a one-shot flag. resetPhotoState clears the flag
        // after the screen has acted on it.
        _state.value = _state.value.copy(
            selectPhotoSource = false,
            getPhotoFromCamera = true
        )
    }

    fun onUseGallery() {
        _state.value = _state.value.copy(
            selectPhotoSource = false,
            getPhotoFromGallery = true
        )
    }

    fun setDocument(uri: Uri?) {
        _state.value = _state.value.copy(
            documentUri = uri
        )
    }

    fun resetPhotoState() {
        _state.value = _state.value.copy(
            selectPhotoSource = false,
            getPhotoFromCamera = false,
            getPhotoFromGallery = false
        )
    }

    fun selectSource() {
        _state.value = _state.value.copy(
            selectPhotoSource = true
        )
    }

    fun selectTheme() {
        _state.value = _state.value.copy(
            isShadowVisible = true,
            isThemeVisible = true
        )
    }

    fun selectAccount() {
        _state.value = _state.value.copy(
            isShadowVisible = true,
            isAccountsVisible = true
        )
    }

    sealed class ValidationEvent {
        data object Success: ValidationEvent()
    }

    fun createNewAppeal() {
        // When clientInfo is null nothing happens: no loading state, no alert and no request.
        val clientInfo = SakhaApplication.applicationData.clientInfo

        if (clientInfo != null) {
            // Theme, question, account and the file are read at call time. getFileData decodes and
            // compresses the image on the calling thread before the flow starts. launchIn collects
            // the flow in viewModelScope, and onEach maps every emitted Resource onto the state.
            appealAddUseCase(
                type = _state.value.theme,
                phone = clientInfo.phone,
                lastName = clientInfo.lastName,
                firstName = clientInfo.firstName,
                secondName = clientInfo.secondName,
                question = _state.value.question,
                id = _state.value.accountId,
                fileData = getFileData()
            ).onEach { resource ->
                when (resource) {
                    is Resource.Error -> {
                        // Every terminal branch resets isLoading, so the close button becomes
                        // available again once the alert is dismissed.
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                message = resource.message
                            ),
                            isLoading = false
                        )
                    }
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(
                            isLoading = true
                        )
                    }
                    is Resource.Success -> {
                        // also returns its receiver, so each elvis runs only when the value before
                        // it is null. Null data gives the unknown error. Otherwise a non-null
                        // success wins, then a non-null error message, and if both are null the
                        // unknown error is shown. Only the success branch sets successful.
                        resource.data?.also {
                            it.success?.also {
                                _state.value = _state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_success,
                                        message = "Заявка успешно создана!"
                                    ),
                                    isLoading = false,
                                    successful = true
                                )
                            } ?:
                            it.error?.also { error ->
                                _state.value = _state.value.copy(
                                    alertVM = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        message = error.errorMessage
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
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Each call makes a new random file name. The name and mime type say JPEG because prepareFile
     * always re-encodes as JPEG, whatever the source format was.
     */
    private fun getFileData(): AppealAddRdo.File? {
        return prepareFile(state.value.documentUri)?.let { base64 ->
            AppealAddRdo.File(
                fileName = "${UUID.randomUUID()}.jpg",
                mimeType = "image/jpg",
                fileContent = base64
            )
        }
    }

    private fun prepareFile(fileUri: Uri?): String? {
        // A null uri or a failed decode returns null, so the appeal is sent without a file.
        val imageBitmap = fileUri?.let {
            getBitmap(it)
        } ?: return null

        val stream = ByteArrayOutputStream()
        // Quality 80 on the 0–100 scale. The whole image is re-encoded in memory before encoding.
        imageBitmap.compress(Bitmap.CompressFormat.JPEG,80, stream)

        val byteArray = stream.toByteArray()

        // The basic java.util encoder gives one unbroken string with no line breaks.
        return Base64.getEncoder().encodeToString(byteArray)
    }

    /**
     * The stream is closed after decoding. Returns null when the resolver gives no stream or when
     * decoding fails.
     */
    private fun getBitmap(uri: Uri): Bitmap? {
        SakhaApplication.context.contentResolver.openInputStream(uri)?.use {
            return BitmapFactory.decodeStream(it)
        } ?: return null
    }
}
