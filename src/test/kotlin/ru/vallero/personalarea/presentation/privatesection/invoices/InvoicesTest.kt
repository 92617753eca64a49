/*
 * Opens the bills tab, checks the seed bills' numbers, amounts, date and services, then taps pay
 * and reads the browser intent it starts.
 */
package ru.vallero.personalarea.presentation.privatesection.invoices

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.vallero.personalarea.common.ManifestProvidersRunner
import ru.vallero.personalarea.extensions.toCurrency
import ru.vallero.personalarea.presentation.privatesection.root.PrivateSectionRobot

@RunWith(ManifestProvidersRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InvoicesTest : PrivateSectionRobot() {
    @Test
    fun billsListAmountsAndDatesAndPayOnlineOpensTheLink() {
        resetServer()
        open()
        tab("Счета")
        waitText("Счет № 0513")
        // The expected date is computed from today, five days back, in the same dd.MM.yyyy form
        // the screen shows.
        val day = LocalDate.now().minusDays(5).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        // Amounts go through toCurrency so the expected strings match the app's own formatting.
        listOf("Счет № 0412", 1250.4.toCurrency(), 1210.2.toCurrency(), day, "Холодное водоснабжение и электроэнергия")
            .forEach { assertTrue(it, shown(it)) }
        tap("Оплатить")
        // waitBrowser asserts a VIEW intent and returns its data URL with the bill number as a
        // query parameter.
        assertEquals("https://portal.example/pay?inv=0513", waitBrowser())
    }
}
