/*
 * Shows the SMS code entry screen with a three-minute resend countdown, driving an optional view
 * model and leaving through onClose. On first composition a remembered CountDownTimer starts and
 * the view model is initialized once. Each tick writes the remaining milliseconds into timeData,
 * which remainingTime turns into the text at the bottom. A finished countdown asks the view model
 * to offer a new SMS, and a completed code goes to checkSms. Flags in the view model's state drive
 * the loading overlay, the alert dialog and closing. With a null view model, as in the preview,
 * only the layout and the timer run.
 */
package ru.vallero.personalarea.presentation.smsvalidation

import android.content.Context
import android.os.CountDownTimer
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.DecimalFormat
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.montserratFamily
import ru.vallero.personalarea.data.enums.SmsValidationType
import ru.vallero.personalarea.data.model.SmsValidationModel
import ru.vallero.personalarea.extensions.applyMask
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.OtpTextField
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

@Composable
fun SmsValidationScreen(
    validationState: SmsValidationModel,
    viewModel: SmsValidationViewModel? = null,
    onClose: (confirm: Boolean) -> Unit,
) {
    // Null whenever no view model is passed, so every check on uiState below uses == true and
    // treats null as false.
    val uiState = viewModel?.state?.value

    val context: Context = LocalContext.current

    // Starts at 180000 ms, the same total the timer counts down, so the text reads 03:00 before
    // the first tick arrives.
    val timeData: MutableState<Long> = remember {
        mutableStateOf(180000L)
    }

    // The typed code lives in this composable rather than in the view model, and only the checkSms
    // callback clears it.
    var otpValue: String by remember { mutableStateOf("") }

    // Remembered, so the timer the resend button below restarts is the same instance that the
    // DisposableEffect keyed on Unit starts and cancels on dispose.
    val countDownTimer: CountDownTimer = remember {
        // Counts down 180000 ms in 1000 ms steps, and each onTick write to timeData recomposes the
        // countdown text.
        object : CountDownTimer(180000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeData.value = millisUntilFinished
            }

            override fun onFinish() {
                // The bottom area switches to the request button only when uiState later reports
                // isNewSmsAvailable.
                viewModel?.showNewSmsButton()
            }
        }
    }

    // Keyed on Unit, so the timer start and initialize run once per entry into composition and
    // ignore later changes to validationState.
    DisposableEffect(key1 = Unit) {
        countDownTimer.start()

        viewModel?.initialize(
            operationId = validationState.operationId,
            signUpRdo = validationState.signUpModel,
            validationType = validationState.validationType
        )

        // Cancelling here stops ticks from writing into timeData, and stops onFinish from calling
        // the view model, after the screen leaves composition.
        onDispose {
            countDownTimer.cancel()
        }
    }

    // Because this handler consumes the event, the screen can only be left through the close icon
    // or the state flags handled below.
    BackHandler(enabled = true) {
        // Системная кнопка "назад" на этом экране игнорируется
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = NeutralWhite),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                header = validationState.validationType.navigationBarTitle,
                leftVector = Icons.Filled.Close,
                onLeftClick = remember(onClose) {
                    {
                        // The close icon passes true, while both state-driven exits further down
                        // pass false.
                        onClose(true)
                    }
                }
            )
            Spacer(modifier = Modifier.height(64.dp))
            Text(
                text = stringResource(R.string.sms_validation_confirm_mobile_number),
                style = TextStyle(
                    color = NeutralBlack,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFamily,
                ),
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = stringResource(R.string.sms_validation_code_was_send),
                style = TextStyle(
                    color = NeutralBlack,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montserratFamily,
                ),
            )
            Text(
                text = validationState.phoneNumber.applyMask(Constants.phoneMask),
                style = TextStyle(
                    color = NeutralBlack,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montserratFamily,
                ),
            )
            Text(
                text = stringResource(R.string.sms_validation_input_code),
                style = TextStyle(
                    color = NeutralBlack,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFamily,
                ),
            )
            Spacer(modifier = Modifier.height(5.dp))
            OtpTextField(
                value = otpValue,
                onValueChange = { value: String, shouldSubmit: Boolean ->
                    otpValue = value
                    if (shouldSubmit) {
                        // Fires only when OtpTextField reports shouldSubmit; checkSms receives the
                        // current code plus a callback that empties the field.
                        viewModel?.checkSms(otpValue) { otpValue = "" }
                    }
                },
                length = Constants.otpCodeLength
            )
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (uiState?.isNewSmsAvailable == true) {

                // The order is generateSms, then resetState, then start. Calling start again on
                // the same remembered timer restarts it from the full 180000 ms.
                TextButton(
                    onClick = {
                        viewModel?.generateSms()
                        viewModel?.resetState()
                        countDownTimer.start()
                    }
                ) {
                    Text(
                        text = stringResource(
                            R.string.sms_validation_request_new_sms,
                            remainingTime(timeData.value)
                        ),
                        modifier = Modifier.padding(bottom = 15.dp),
                        textAlign = TextAlign.Center,

                        style = TextStyle(
                            color = SemanticBlue,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = montserratFamily,
                        ),
                    )
                }
            } else {
                // Shown while no new SMS is offered; for example, 125400 ms remaining renders as
                // 02:05 inside the string resource.
                Text(
                    modifier = Modifier
                        .width(280.dp)
                        .padding(bottom = 10.dp),
                    text = stringResource(
                        R.string.sms_validation_new_sms_time_remaining,
                        remainingTime(timeData.value)
                    ),
                    textAlign = TextAlign.Center,

                    style = TextStyle(
                        color = Color.DarkGray,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montserratFamily,
                    ),
                )
            }
        }
    }

    // Drawn after the Box, so the progress view sits on top of the form.
    if (uiState?.isLoading == true) {
        LoadingProgressView()
    }

    // The dialog stays visible for as long as alertViewModel is non-null; confirm and dismiss are
    // both forwarded to the view model.
    uiState?.alertViewModel?.let { alertViewModel ->
        PresentDialog(
            viewModel = alertViewModel,
            onConfirm = {
                viewModel?.onDialogConfirm()
            },
            onClose = {
                viewModel?.onDialogDismiss()
            }
        )
    }

    // These calls run during composition rather than in an effect, so they repeat on each
    // recomposition while the flag stays true. resetState is called before the screen is closed.
    if (uiState?.isReadyToClose == true) {
        viewModel?.resetState()
        onClose(false)
    }

    // Handled exactly like isReadyToClose: the state is reset, then onClose is called with false.
    if (uiState?.needToExit == true) {
        viewModel?.resetState()
        onClose(false)
    }
}

/**
 * Integer division truncates, so 999 ms shows as 00:00 and 180000 ms as 03:00. DecimalFormat("00")
 * pads each part to at least two digits, so 65000 ms becomes 01:05.
 */
private fun remainingTime(time: Long): String {
    val timeRemaining = time / 1000
    val minutes = timeRemaining / 60
    val seconds = timeRemaining % 60
    val df = DecimalFormat("00")
    return "${df.format(minutes)}:${df.format(seconds)}"
}

/**
 * Passes a null view model, so uiState is null and the preview always shows the countdown text,
 * never the request button or overlays.
 */
@Preview(showBackground = true)
@Composable
fun SmsValidationScreenPreview() {
    PersonalAreaTheme {
        SmsValidationScreen(
            SmsValidationModel(
                phoneNumber = "1234567890",
                operationId = "ABC123",
                validationType = SmsValidationType.SIGNUP,
                signUpModel = null
            ),
            null,
            onClose = {}
        )
    }
}
