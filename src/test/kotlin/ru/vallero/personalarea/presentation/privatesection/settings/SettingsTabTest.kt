/*
 * Drives the settings area of the private section through the UI helpers of `PrivateSectionRobot`
 * on a 411×891 dp screen. Before each test the server is reset, the private section is opened, and
 * the test switches to the settings tab and waits for the first account row. The tests then cover
 * switching between the inner tabs, removing an account, showing profile data, changing the
 * password with a server check, logging out, and the about screen.
 */
package ru.vallero.personalarea.presentation.privatesection.settings

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.AppPrefs
import ru.vallero.personalarea.common.ManifestProvidersRunner
import ru.vallero.personalarea.presentation.PublicSectionActivity
import ru.vallero.personalarea.presentation.privatesection.root.PrivateSectionRobot

@RunWith(ManifestProvidersRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTabTest : PrivateSectionRobot() {
    @Before
    fun openSettingsTab() {
        resetServer()
        open()
        tab("Настройки")
        waitText("Лицевой счет № 10000001")
    }

    @Test
    fun tabsSwitchContent() {
        tap("Профиль")
        waitText("Личные данные")
        // Leaving the settings tab must remove the account rows, not just cover them.
        assertTrue(!shown("Лицевой счет №"))
        tap("Инфо")
        waitText("О приложении")
        assertTrue(!shown("Личные данные"))
        // The matcher leaves out selectable nodes, so the tap lands on the `Настройки` node that
        // is not selectable even when other nodes carry the same text.
        tap("Настройки", hasText("Настройки") and !isSelectable())
        waitText("Лицевой счет № 10000001")
    }

    @Test
    fun deleteAccountAfterConfirm() {
        tap("Удалить")
        waitText("Вы действительно хотите удалить лицевой счет?")
        tap("ОК")
        waitText("Лицевой счет был успешно удален")
        tap("ОК")
        // The row disappears only after the success alert is dismissed. The stub customer then has
        // no accounts left.
        waitGone("Лицевой счет №")
        assertEquals(0, customer().getAsJsonArray("accounts").size())
    }

    @Test
    fun profileShowsClientInfo() {
        tap("Профиль")
        tap("Личные данные")
        waitText("Иванов")
        listOf("Иван", "Иванович", PHONE, "ivanov@example.com").forEach {
            assertTrue(it, nodes(hasText(it)).fetchSemanticsNodes().isNotEmpty())
        }
    }

    @Test
    fun changePasswordWithServerCheck() {
        tap("Профиль")
        tap("Сменить пароль")
        type("Пароль", "Wrong123")
        type("Новый пароль", "Newpass7")
        type("Повторите пароль", "Newpass7")
        // The first attempt uses a wrong current password and must show the server's alert.
        tap("Сменить пароль")
        waitText("Неверный текущий пароль")
        tap("ОК")
        // Only the current-password field is retyped; the new and repeat fields keep their earlier
        // values.
        type("Пароль", PASSWORD)
        tap("Сменить пароль")
        waitText("Ваш пароль был успешно изменен!")
        tap("ОК")
        waitText("Личные данные")
        // Signing in again with the new password proves the server stored the change.
        assertTrue(signIn("Newpass7") != null)
    }

    @Test
    fun logoutClearsDataAndOpensCredentials() {
        tap("Профиль")
        tap("Выйти")
        waitText("Вы действительно хотите выйти из личного кабинета?")
        tap("ОК")
        // Logout completes asynchronously, so the test waits up to 10 s for the stored session
        // hash to become empty before checking the cleared account list.
        rule.waitUntil(10_000) { AppPrefs.getSessionHash().isEmpty() }
        assertTrue(SakhaApplication.applicationData.accounts!!.isEmpty())
        val intent = nextStarted()!!
        assertEquals(PublicSectionActivity::class.java.name, intent.component?.className)
        // The captured start intent is launched as a real scenario to check it opens on the
        // phone-number screen.
        ActivityScenario.launch<PublicSectionActivity>(intent).use { waitText("Номер телефона") }
    }

    @Test
    fun aboutAppShowsVersion() {
        tap("Инфо")
        tap("О приложении")
        // The about screen must show this exact version text.
        waitText("1.0.0.19")
    }
}
