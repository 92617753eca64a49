/*
 * Drives a two-step PIN creation: digits from addDigit fill a buffer until it reaches
 * Constants.pinCodeLength, first as the new PIN and then as its repeat. Comparing the two either
 * saves the PIN and offers biometric sign-in through an alert, or flags a mismatch. The screen
 * reads state for its flags and dotColor for the indicator colors, and resetState restarts entry
 * after a delay.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.presentation.ui.theme.NeutralGray
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticGreen
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

class CreatePinViewModel : ViewModel() {

    /**
     * Each update assigns a new CreatePinState so observers see the change; some paths copy the
     * old value, others replace it whole.
     */
    private val _state = mutableStateOf(CreatePinState())
    val state: State<CreatePinState> = _state

    /**
     * Digits typed in the current step, cleared between steps.
     */
    private var pin by mutableStateOf("")
    private var newPin by mutableStateOf("")
    private var repeatPin by mutableStateOf("")

    /**
     * Becomes true 400 ms after the first PIN is complete, telling the screen to ask for the
     * repeat.
     */
    var isRepeatingCode: Boolean by mutableStateOf(false)
        private set


    /**
     * The biometric flag is set only when the alert came from requestBiometricRule; either way the
     * alert is dropped and navigation home is requested.
     */
    fun onDialogConfirm() {
        if(_state.value.useBiometric){
            SakhaApplication.enterUsingBiometric = true
        }
        _state.value = _state.value.copy(
            goHome = true,
            alertVM = null
        )
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            goHome = true,
            alertVM = null
        )
    }

    fun addDigit(value: String) {

        // A blank newPin means the first entry is still in progress; once newPin is set, digits go
        // to the repeat, and once repeatPin is also set, further digits are ignored.
        if(newPin.isBlank()){
            pin += value

            if (pin.length == Constants.pinCodeLength) {
                newPin = pin
                // pin is cleared only after 400 ms, so the full row of dots stays lit briefly
                // before the repeat step.
                Handler(Looper.getMainLooper()).postDelayed({
                    pin = ""
                    isRepeatingCode = true
                },400)

            }
        }
        else if(repeatPin.isBlank()){
            pin += value
            if (pin.length == Constants.pinCodeLength) {
                repeatPin = pin
                checkCode()
            }
        }
    }

    /**
     * Once the repeat is complete, every dot shows the result: green on a match, pink otherwise.
     * Before that, an index counts as filled when it is at most the number of digits typed; for
     * example, with 2 digits, indices up to 2 are blue.
     */
    fun dotColor(index: Int): Color {
        return if (repeatPin.isNotBlank())
            if(repeatPin == newPin) SemanticGreen else SemanticPink
        else {
            if (index <= pin.length)
                PrimaryBlue
            else
                NeutralGray
        }
    }

    private fun checkCode() {
        if (repeatPin == newPin) {
            // Here pin equals repeatPin, which matched newPin, so the saved value is the confirmed
            // PIN.
            SakhaApplication.savePin(pin)
            requestBiometricRule()
        } else {
            // Replacing rather than copying the state also clears any alert or navigation flag.
            _state.value = CreatePinState(isNotMatch = true)
        }
    }

    private fun requestBiometricRule(){

        if(SakhaApplication.isBiometricIsAvailable){
            // The dialog's confirm or dismiss later sets goHome, and useBiometric tells
            // onDialogConfirm to enable biometric entry.
            _state.value = CreatePinState(
                useBiometric = true,
                alertVM = AlertViewModel(
                    headerId = R.string.alert_header_attention,
                    messageId = R.string.alert_message_face_id_enter,
                    isCancellable = true
                )
            )
        }
        else _state.value = _state.value.copy(goHome = true)

    }

    /**
     * The state resets at once, but the PIN buffers clear after 1200 ms, so dotColor keeps showing
     * the green or pink result until then.
     */
    fun resetState() {
        _state.value = CreatePinState()

        Handler(Looper.getMainLooper()).postDelayed({
            isRepeatingCode = false
            pin = ""
            newPin = ""
            repeatPin = ""
        },1200)
    }
}
