package ru.vallero.personalarea.presentation.smsvalidation

import androidx.compose.runtime.Composable

import ru.vallero.personalarea.data.enums.SmsValidationType
import ru.vallero.personalarea.data.model.SmsValidationModel
import ru.vallero.personalarea.data.rdo.SignUpRdo

// Sample screen content built from empty sign-up data
internal val SmsValidationScreenSample: @Composable () -> Unit = {
    val rdo = SignUpRdo("", "", "", "", "", "")
    val type = SmsValidationType.SIGNUP
    SmsValidationScreen(SmsValidationModel(rdo, "", "", type), null, {})
}
