/*
 * Runs the PIN sign-in screen: digits build up in a private snapshot string, are checked against
 * SakhaApplication.pin once Constants.pinCodeLength are entered, and each outcome is published as
 * a fresh SignInPinState. Every write replaces the whole state, so any flag not passed is cleared.
 * The icon, dot-colour and backspace queries all derive from the same pin, so composables reading
 * them recompose when it changes.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import android.os.Handler
import android.os.Looper
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.ViewModel
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.presentation.ui.theme.NeutralGray
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticGreen
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

class SignInPinViewModel: ViewModel() {

    private val _state: MutableState<SignInPinState> = mutableStateOf(
        SignInPinState()
    )
    val state: State<SignInPinState> = _state


    private var pin by mutableStateOf("")

    /**
     * isWantToLogout is read before the state is overwritten; when true, app data is reset and
     * logout is left as the only flag.
     */
    fun onDialogConfirm() {
        val logout = _state.value.isWantToLogout

        if (logout) {
            SakhaApplication.resetData()
        }

        _state.value = SignInPinState(
            logout = logout
        )
    }

    fun onDialogDismiss() {
        _state.value = SignInPinState()
    }

    fun resetState() {
        _state.value = SignInPinState()
    }

    fun showAlertBiometricWasChanged() {
        _state.value = SignInPinState(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_attention,
                messageId = R.string.alert_message_face_id_changed
            )
        )
    }

    /**
     * Digits past the limit are ignored, so a full wrong PIN blocks input until resetPin empties
     * it.
     */
    fun addDigit(value: String) {
        if (pin.length < Constants.pinCodeLength) {
            pin += value
            if (pin.length == Constants.pinCodeLength) {
                if (pin == SakhaApplication.pin) {
                    markPinCorrect()
                } else {
                    _state.value = SignInPinState(
                        isPinWrong = true
                    )
                }
            }
        }
    }

    fun onLeftServiceButtonClick() {
        _state.value = SignInPinState(
            isWantToLogout = true,
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_attention,
                messageId = R.string.alert_message_logout,
                isCancellable = true
            )
        )
    }

    /**
     * Biometrics are offered only with no digits typed; otherwise this deletes one digit, and with
     * an empty PIN and no biometrics it does nothing.
     */
    fun onRightServiceButtonClick() {
        if (pin.isEmpty() && SakhaApplication.isBiometricIsAvailable && SakhaApplication.enterUsingBiometric) {
            _state.value = SignInPinState(
                isBiometricVisible = true
            )
        } else if (pin.isNotEmpty()) {
            pin = pin.dropLast(1)
        }
    }

    /**
     * Uses the same conditions as onRightServiceButtonClick so the icon matches the action; null
     * means no icon.
     */
    fun rightButtonIcon(): ImageVector? {
        return if (pin.isNotEmpty()) {
            Icons.AutoMirrored.Filled.Backspace
        } else if (SakhaApplication.isBiometricIsAvailable && SakhaApplication.enterUsingBiometric) {
            Icons.Filled.Fingerprint
        } else null
    }

    /**
     * Flags clear at once, but the digits stay for 1200 ms, keeping the result colours shown and
     * input blocked.
     */
    fun resetPin(){
        resetState()
        Handler(Looper.getMainLooper()).postDelayed(
            {
                pin = ""
            },
            1200L
        )
    }

    fun resetBiometricState(){
        resetState()
    }

    /**
     * markPinCorrect overwrites the reset state, leaving isPinCorrect as the only flag; the typed
     * digits are kept.
     */
    fun biometricAuthCorrect() {
        resetState()
        markPinCorrect()
    }

    /**
     * A full PIN colours every position green or pink; otherwise, with pin "12", indices up to 2
     * give PrimaryBlue and 3 onward NeutralGray.
     */
    fun getColor(index: Int): Color {
        return if (pin.length == Constants.pinCodeLength) {
            if (pin == SakhaApplication.pin) SemanticGreen else SemanticPink
        } else if (index <= pin.length) {
            PrimaryBlue
        } else {
            NeutralGray
        }
    }

    private fun markPinCorrect() {
        _state.value = SignInPinState(
            isPinCorrect = true
        )
    }

    fun isBackSpaceButton() = pin.isNotEmpty()
}
