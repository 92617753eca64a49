/*
 * Walks the add-account form of the private section against StubServer: an empty submit, two
 * server refusals and a successful link. After each outcome it checks the customer's account list
 * on the server.
 */
package ru.vallero.personalarea.presentation.privatesection.addaccount

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.vallero.personalarea.common.ManifestProvidersRunner
import ru.vallero.personalarea.presentation.privatesection.root.PrivateSectionRobot

@RunWith(ManifestProvidersRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AddAccountTest : PrivateSectionRobot() {
    /**
     * The submit button shares its text with the bottom tab, and excluding selectable nodes picks
     * the button.
     */
    private fun submit() = tap("Добавить", hasText("Добавить") and !isSelectable())

    private fun refused(message: String) {
        waitText(message)
        tap("ОК")
        // Dismissing the refusal alert must leave the customer with exactly one account, the seed
        // one.
        assertEquals(1, customer().getAsJsonArray("accounts").size())
    }

    @Test
    fun bothFieldsRequiredServerRefusalsShownThenTheRightPairIsLinked() {
        resetServer()
        open()
        tab("Добавить")
        waitText("Добавить лицевой счет")
        submit()
        // Both empty fields are flagged at once, so exactly two error labels must appear.
        rule.waitUntil(10_000) { nodes(hasText("Обязательное поле")).fetchSemanticsNodes().size == 2 }

        type("Номер/код лицевого счета", "99999999")
        type("ФИО", "Петрова Анна Сергеевна")
        submit()
        refused("Лицевой счет с таким номером не найден")
        type("Номер/код лицевого счета", "10000002")
        type("ФИО", "Иванов Иван Иванович")
        submit()
        refused("Данные владельца не совпадают с данными лицевого счета")

        // Only the name changes here; the account number stays from the previous attempt.
        type("ФИО", "Петрова Анна Сергеевна")
        submit()
        waitText("Лицевой счет был добавлен!")
        tap("ОК")
        waitGone("Добавить лицевой счет")
        waitText("№ 10000002")
        // The server stores the linked account as "acc-" followed by its number.
        assertTrue(customer().getAsJsonArray("accounts").any { it.asString == "acc-10000002" })
    }
}
