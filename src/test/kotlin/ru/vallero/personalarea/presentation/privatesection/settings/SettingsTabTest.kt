package ru.vallero.personalarea.presentation.privatesection.settings

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.AppPrefs
import ru.vallero.personalarea.common.ManifestProvidersRunner
import ru.vallero.personalarea.presentation.PrivateSectionActivity
import ru.vallero.personalarea.presentation.PublicSectionActivity
import ru.vallero.personalarea.stubs.StubServer

@RunWith(ManifestProvidersRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTabTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun openSettingsTab() {
        StubServer.start()
        StubServer.reset()
        SakhaApplication.resetData()
        SakhaApplication.saveHash(signIn()!!)
        ActivityScenario.launch(PrivateSectionActivity::class.java)
        waitText("Иванов Иван")
        // The dashboard's loading overlay takes taps while its requests run: tap again, as a user would
        for (i in 1..20) {
            tap(hasText("Настройки") and isSelectable())
            if (shown("Лицевой счет № 10000001")) break
        }
        waitText("Лицевой счет № 10000001")
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitText(text: String) = rule.waitUntil(20_000) { shown(text) }

    // Taps guarded by ClickHelper take one tap per 500 ms
    private fun tap(matcher: SemanticsMatcher) {
        Thread.sleep(510)
        rule.onAllNodes(matcher and hasClickAction()).onLast().performClick()
        rule.waitForIdle()
    }

    private fun tap(text: String) = tap(hasText(text))

    private fun type(label: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test
    fun tabsSwitchContent() {
        tap("Профиль")
        waitText("Личные данные")
        assertTrue(!shown("Лицевой счет №"))
        tap("Инфо")
        waitText("О приложении")
        assertTrue(!shown("Личные данные"))
        tap(hasText("Настройки") and !isSelectable())
        waitText("Лицевой счет № 10000001")
    }

    @Test
    fun deleteAccountAfterConfirm() {
        tap("Удалить")
        waitText("Вы действительно хотите удалить лицевой счет?")
        tap("ОК")
        waitText("Лицевой счет был успешно удален")
        tap("ОК")
        rule.waitUntil(10_000) { !shown("Лицевой счет №") }
        assertEquals(0, StubServer.customer(PHONE)!!.getAsJsonArray("accounts").size())
    }

    @Test
    fun profileShowsClientInfo() {
        tap("Профиль")
        tap("Личные данные")
        waitText("Иванов")
        listOf("Иван", "Иванович", PHONE, "ivanov@example.com").forEach {
            assertTrue(it, rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty())
        }
    }

    @Test
    fun changePasswordWithServerCheck() {
        tap("Профиль")
        tap("Сменить пароль")
        type("Пароль", "Wrong123")
        type("Новый пароль", "Newpass7")
        type("Повторите пароль", "Newpass7")
        tap("Сменить пароль")
        waitText("Неверный текущий пароль")
        tap("ОК")
        rule.onNode(hasSetTextAction() and hasText("Пароль")).performTextReplacement(PASSWORD)
        tap("Сменить пароль")
        waitText("Ваш пароль был успешно изменен!")
        tap("ОК")
        waitText("Личные данные")
        assertTrue(signIn("Newpass7") != null)
    }

    @Test
    fun logoutClearsDataAndOpensCredentials() {
        tap("Профиль")
        tap("Выйти")
        waitText("Вы действительно хотите выйти из личного кабинета?")
        tap("ОК")
        rule.waitUntil(10_000) { AppPrefs.getSessionHash().isEmpty() }
        assertTrue(SakhaApplication.applicationData.accounts!!.isEmpty())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PublicSectionActivity::class.java.name, intent.component?.className)
        ActivityScenario.launch<PublicSectionActivity>(intent)
        waitText("Номер телефона")
    }

    @Test
    fun aboutAppShowsVersion() {
        tap("Инфо")
        tap("О приложении")
        waitText("1.0.0.19")
    }
}
