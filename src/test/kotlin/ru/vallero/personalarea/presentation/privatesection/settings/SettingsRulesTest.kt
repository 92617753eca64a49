/*
 * Tests the change-password and account-removal view models directly against the stub server, with
 * no UI in between. Each test starts the server, resets it and stores a fresh session hash from
 * `signIn()`, so repository calls run as the signed-in fixture customer. Server calls finish
 * asynchronously, so `until` runs queued main-looper tasks and polls state until a result appears.
 * The tests cover three things: the validation error resource ids, the server messages that end up
 * in `alertVM`, and the rule that an account is removed only on confirm.
 */
package ru.vallero.personalarea.presentation.privatesection.settings

import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import ru.vallero.personalarea.common.ManifestProvidersRunner
import ru.vallero.personalarea.domain.CommonRepository
import ru.vallero.personalarea.domain.usecases.AccountDeleteUseCase
import ru.vallero.personalarea.domain.usecases.ChangePasswordUseCase
import ru.vallero.personalarea.presentation.privatesection.settings.changepassword.ChangePasswordFormEvent
import ru.vallero.personalarea.presentation.privatesection.settings.changepassword.ChangePasswordState
import ru.vallero.personalarea.presentation.privatesection.settings.changepassword.ChangePasswordViewModel
import ru.vallero.personalarea.presentation.privatesection.root.PrivateSectionRobot.Companion.PHONE
import ru.vallero.personalarea.presentation.privatesection.root.PrivateSectionRobot.Companion.signIn
import ru.vallero.personalarea.stubs.StubServer

@RunWith(ManifestProvidersRunner::class)
class SettingsRulesTest {
    /**
     * This is a getter, so the repository is read from `appModule` on every access rather than
     * captured once when the test object is built.
     */
    private val repository get() = SakhaApplication.appModule.commonRepository

    @Before
    fun server() {
        StubServer.start()
        StubServer.reset()
        // The hash is saved before any view model exists, so every call in the test is authorized.
        // If `signIn()` returns null, the `!!` fails the setup at once.
        SakhaApplication.saveHash(signIn()!!)
    }

    /**
     * Each pass runs queued main-looper tasks, so results posted there reach `state`, then checks
     * the condition. There are at most 200 passes with 50 ms sleeps, about 10 s plus idle time,
     * before it throws `AssertionError`.
     */
    private fun until(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Sets the three fields in order and then sends `Submit`, returning the state read right after
     * `Submit`. The assertions rely on validation errors being present in that state without any
     * idling.
     */
    private fun ChangePasswordViewModel.submit(old: String, new: String, repeat: String): ChangePasswordState {
        onEvent(ChangePasswordFormEvent.OldPasswordChanged(old))
        onEvent(ChangePasswordFormEvent.NewPasswordChanged(new))
        onEvent(ChangePasswordFormEvent.RepeatPasswordChanged(repeat))
        onEvent(ChangePasswordFormEvent.Submit)
        return state.value
    }

    @Test
    fun passwordRules() {
        val vm = ChangePasswordViewModel(changePasswordUseCase = ChangePasswordUseCase(repository))
        val required = R.string.error_common_required_value_common
        val simple = R.string.error_common_password_is_simple
        // A blank space as the new password counts as missing, like the empty old password. The
        // empty repeat field gets its own empty-repeat message instead of the generic required
        // one.
        with(vm.submit("", " ", "")) {
            assertEquals(listOf(required, required, R.string.error_field_repeat_password_is_empty),
                listOf(oldPasswordError, newPasswordError, repeatPasswordError))
        }
        // Both the old and the new password get the simple-password error, so the check applies to
        // the old field too. The repeat differs from the new password by its last character, which
        // gives the not-equal error.
        with(vm.submit("Abcde1", "Пароль123", "Пароль12")) {
            assertEquals(listOf(simple, simple, R.string.error_fields_new_and_repeat_are_not_equal),
                listOf(oldPasswordError, newPasswordError, repeatPasswordError))
        }
        // Seven characters with a space and `!` pass every check, so all three errors are cleared.
        with(vm.submit("Abcdef1", "New pass!", "New pass!")) {
            assertEquals(listOf(null, null, null), listOf(oldPasswordError, newPasswordError, repeatPasswordError))
        }
        // Only the valid submit should emit on `validationEvents`. `first()` is wrapped in a 5 s
        // timeout so a missing emission fails the test instead of hanging it.
        val event = runBlocking { withTimeout(5_000) { vm.validationEvents.first() } }
        assertEquals(ChangePasswordViewModel.ValidationEvent.Success, event)
    }

    @Test
    fun changePasswordErrorsStayOnScreen() {
        val vm = ChangePasswordViewModel(changePasswordUseCase = ChangePasswordUseCase(repository))
        vm.submit("Wrong123", "Newpass7", "Newpass7")
        // `submit` only validates; `changePassword()` is what calls the server, using the field
        // values `submit` left in state.
        vm.changePassword()
        until { vm.state.value.alertVM != null }
        // The server message ends with a space, and the comparison is exact.
        assertEquals("Неверный текущий пароль ", vm.state.value.alertVM!!.message)
        vm.onDialogConfirm()
        // Dismissing an error alert must keep the screen, so `popBack` stays false.
        assertFalse(vm.state.value.popBack)
        // An empty hash makes the next server call fail with the session-lost message. After that
        // error, `isLoading` must be reset.
        SakhaApplication.saveHash("")
        vm.changePassword()
        until { vm.state.value.alertVM != null }
        assertEquals("Сессия недействительна, войдите в приложение заново ", vm.state.value.alertVM!!.message)
        assertFalse(vm.state.value.isLoading)
    }

    @Test
    fun removalAnsweredBeforeTheConfirmReturnsStillShowsItsSuccess() {
        // The delegate keeps every repository method but makes `accountDelete` complete inside
        // `runBlocking`, so the server's answer exists before `onDialogConfirm` returns. The test
        // checks that such an early answer still ends in the success alert.
        val answersAtOnce = object : CommonRepository by repository {
            override suspend fun accountDelete(id: String) = runBlocking { repository.accountDelete(id) }
        }
        val vm = SettingsRootViewModel(AccountDeleteUseCase(answersAtOnce))
        vm.onDeleteAccount("acc-10000001")
        vm.onDialogConfirm()
        assertEquals("Лицевой счет был успешно удален", vm.state.value.alertVM?.message)
    }

    @Test
    fun removeAccountOnlyAfterConfirmAndShowsServerErrors() {
        val vm = SettingsRootViewModel(AccountDeleteUseCase(repository))
        // Counts the accounts linked to the fixture customer `PHONE` in the stub server's state.
        val linked = { StubServer.customer(PHONE)!!.getAsJsonArray("accounts").size() }
        vm.onDeleteAccount("acc-10000001")
        assertTrue(vm.state.value.isWantToRemoveAccount)
        // Dismissing clears the pending removal, so the confirm that follows deletes nothing and
        // the count stays at 1.
        vm.onDialogDismiss()
        vm.onDialogConfirm()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, linked())

        // An identifier the server does not know comes back as its not-found message. Confirming
        // that alert clears `alertVM`.
        vm.onDeleteAccount("acc-10000002")
        vm.onDialogConfirm()
        until { vm.state.value.alertVM != null }
        assertEquals("Лицевой счет не найден ", vm.state.value.alertVM!!.message)
        vm.onDialogConfirm()
        assertNull(vm.state.value.alertVM)

        // Without a session the removal is refused with the session-lost alert, and the customer
        // still has one account.
        SakhaApplication.saveHash("")
        vm.onDeleteAccount("acc-10000001")
        vm.onDialogConfirm()
        until { vm.state.value.alertVM != null }
        assertEquals("Сессия недействительна, войдите в приложение заново ", vm.state.value.alertVM!!.message)
        assertEquals(1, linked())
    }
}
