/*
 * Drives the sign-in, sign-up, password-restore and SMS-check view models directly against a
 * freshly reset stub server. Synchronous checks read state right after form events. Server-backed
 * calls are followed by `until`, which runs main-looper tasks and polls until an alert appears.
 */
package ru.vallero.personalarea.presentation.publicsection

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.data.enums.SmsValidationType
import ru.vallero.personalarea.domain.usecases.RestorePasswordUseCase
import ru.vallero.personalarea.domain.usecases.SignInUseCase
import ru.vallero.personalarea.domain.usecases.SignUpSmsValidationUseCase
import ru.vallero.personalarea.domain.usecases.SignUpUseCase
import ru.vallero.personalarea.presentation.publicsection.restorepassword.RestorePasswordFormEvent
import ru.vallero.personalarea.presentation.publicsection.restorepassword.RestorePasswordViewModel
import ru.vallero.personalarea.presentation.publicsection.signincredentials.SignInCredentialsFormEvent as Form
import ru.vallero.personalarea.presentation.publicsection.signincredentials.SignInCredentialsViewModel
import ru.vallero.personalarea.presentation.smsvalidation.SmsValidationViewModel
import ru.vallero.personalarea.stubs.StubServer

@RunWith(AndroidJUnit4::class)
class PublicFormRulesTest {
    /**
     * A getter, so the repository is read from `appModule` on each access.
     */
    private val repo get() = SakhaApplication.appModule.commonRepository
    private val required = R.string.error_common_required_value_common
    private val checkField = R.string.error_common_required_value_check_field

    @Before
    fun server() {
        StubServer.start()
        StubServer.reset()
    }

    private fun until(condition: () -> Boolean) {
        // Polls at most 500 times with 20 ms sleeps, about 10 s plus idle time, running
        // main-looper tasks before each check.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /**
     * One view model serves both the sign-in and the sign-up forms, so it takes both use cases.
     */
    private fun credentials() = SignInCredentialsViewModel(SignInUseCase(repo), SignUpUseCase(repo))

    @Test
    fun signInFormRules() {
        val vm = credentials()
        vm.onEvent(Form.SignInSubmit)
        assertEquals(required, vm.state.value.phoneError)
        assertEquals(required, vm.state.value.passwordError)
        vm.onEvent(Form.PhoneChanged("+7(900)"))
        // Formatting characters are dropped and only the digits `7900` are kept.
        assertEquals("7900", vm.state.value.phone)
        vm.onEvent(Form.PhoneChanged("790012345678"))
        // Entering 12 digits leaves the previous value in place, so the phone stays `7900`.
        assertEquals("7900", vm.state.value.phone)
        vm.onEvent(Form.PasswordChanged("x"))
        vm.onEvent(Form.SignInSubmit)
        // A phone that is too short gets the check-field error, while any non-empty password, even
        // `x`, passes.
        assertEquals(checkField, vm.state.value.phoneError)
        assertNull(vm.state.value.passwordError)
    }

    @Test
    fun signUpFormRules() {
        val vm = credentials()
        // A 7-digit phone, an email without a domain and an unset agreement each produce their own
        // error on submit.
        vm.onEvent(Form.NewPhoneChanged("7900555"))
        vm.onEvent(Form.EmailChanged("petrov@"))
        vm.onEvent(Form.SignUpSubmit)
        vm.state.value.run {
            assertEquals(listOf(required, required, required, required), listOf(lastNameError, firstNameError, surNameError, newPasswordError))
            assertEquals(checkField, newPhoneError)
            assertEquals(R.string.error_check_email_is_not_valid, emailError)
            assertEquals(R.string.error_common_boolean_required_value, isAgreementAgreedError)
        }
        vm.onEvent(Form.AgreementChanged(true))
        vm.onEvent(Form.EmailChanged("petrov@example.com"))
        vm.onEvent(Form.SignUpSubmit)
        // Once the email is valid and the agreement is set, both errors clear on the next submit.
        assertNull(vm.state.value.emailError)
        assertNull(vm.state.value.isAgreementAgreedError)
    }

    @Test
    fun serverErrorsBecomeAlerts() {
        val signIn = credentials()
        signIn.onEvent(Form.PhoneChanged("79001112233"))
        signIn.onEvent(Form.PasswordChanged("any"))
        signIn.signIn()
        // The phone is unknown to the server, so sign-in ends in an error alert, and PIN creation
        // must not start.
        until { signIn.state.value.alertVM != null }
        assertEquals(R.string.alert_header_error, signIn.state.value.alertVM!!.headerId)
        assertFalse(signIn.state.value.createPin)

        val restore = RestorePasswordViewModel(RestorePasswordUseCase(repo))
        restore.onEvent(RestorePasswordFormEvent.Submit)
        assertEquals(required, restore.state.value.phoneError)
        restore.onEvent(RestorePasswordFormEvent.PhoneChanged("79001112233"))
        restore.restorePassword()
        until { restore.state.value.alertVM != null }
        // The message is checked by substring, since only the not-found part is asserted.
        assertTrue(restore.state.value.alertVM!!.message!!.contains("не найден"))
        restore.onDialogConfirm()
        // Confirming the error must keep the restore screen open.
        assertFalse(restore.state.value.isReadyToClose)

        val sms = SmsValidationViewModel(SignUpUseCase(repo), SignUpSmsValidationUseCase(repo))
        sms.initialize("expired", null, SmsValidationType.SIGNUP)
        var cleared = false
        // The callback records whether the code input was cleared, which must happen when the
        // check ends in an alert.
        sms.checkSms("1234") { cleared = true }
        until { sms.state.value.alertViewModel != null }
        assertTrue(cleared)
        sms.onDialogConfirm()
        // Confirming the alert must keep the SMS screen open.
        assertFalse(sms.state.value.isReadyToClose)
    }
}
