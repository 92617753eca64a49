/*
 * Bundles a required phone number and validation type with optional sign-up data and operation id,
 * both null by default.
 */
package ru.vallero.personalarea.data.model

import ru.vallero.personalarea.data.enums.SmsValidationType
import ru.vallero.personalarea.data.rdo.SignUpRdo

data class SmsValidationModel(
    val signUpModel: SignUpRdo? = null,
    val operationId: String? = null,
    val phoneNumber: String,
    val validationType: SmsValidationType
)
