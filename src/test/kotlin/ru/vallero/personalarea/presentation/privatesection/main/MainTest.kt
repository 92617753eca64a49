/*
 * UI tests of the dashboard, the account screen, payments, the bill by e-mail and meter readings,
 * each starting from reset server data with the section opened and loaded. Helpers read the
 * server's state directly to check what the app sent. One test builds MainRootViewModel by hand
 * with a delayed repository to check that a slow earlier account load can't overwrite a later one.
 */
package ru.vallero.personalarea.presentation.privatesection.main

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.ManifestProvidersRunner
import ru.vallero.personalarea.domain.CommonRepository
import ru.vallero.personalarea.domain.usecases.AccountInfoUseCase
import ru.vallero.personalarea.domain.usecases.CountersUseCase
import ru.vallero.personalarea.extensions.toCurrency
import ru.vallero.personalarea.presentation.privatesection.root.PrivateSectionRobot
import ru.vallero.personalarea.stubs.StubServer

@RunWith(ManifestProvidersRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainTest : PrivateSectionRobot() {
    /**
     * Expected dates are taken back from today in the screen's dd.MM.yyyy form, since the server's
     * payment and reading dates are placed relative to today.
     */
    private fun daysAgo(days: Long) = LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    /**
     * Reads a meter's readings straight from the server state: the first account, then the counter
     * whose id matches. first throws if no counter has that id.
     */
    private fun readings(counter: String) = StubServer.state().getAsJsonArray("accounts")[0].asJsonObject
        .getAsJsonArray("counters").map { it.asJsonObject }.first { it["id"].asString == counter }.getAsJsonArray("readings")

    @Before
    fun start() {
        resetServer()
        open()
    }

    /**
     * single() fails unless the text appears in exactly one node, so the top edges compared belong
     * to definite cards.
     */
    private fun top(text: String) = nodes(hasText(text)).fetchSemanticsNodes().single().boundsInRoot.top

    private fun openAccount() {
        tap("№ 10000001")
        waitText("Лицевой счет № 10000001")
    }

    private fun openColdWaterMeter() {
        openAccount()
        // first = true picks the top "Передать показания" button, which belongs to the cold-water
        // meter's card.
        tap("Передать показания", first = true)
        waitText("Передача показаний")
    }

    @Test
    fun dashboardShowsCustomerAccountsNewsAndReminderThenReadsANewsItem() {
        listOf("№ 10000001", "г. Южный, ул. Ленина, д. 1, кв. 5", "Передача показаний", "Новости",
            "Есть приборы учета, по которым не переданы показания!").forEach { assertTrue(it, shown(it)) }
        tap("Плановое отключение воды")
        waitText("В связи с ремонтом сетей")
    }

    @Test
    fun accountShowsAddressMetersAndLastAccrualsAndPayments() {
        openAccount()
        listOf("г. Южный, ул. Ленина, д. 1, кв. 5", "ХВ-0001", "Холодная вода", "Э-7731", "Электроэнергия")
            .forEach { assertTrue(it, shown(it)) }
        // Only the cold-water meter has no reading this month: its card alone asks for one
        assertTrue(top("Необходимо предоставить показания") in top("ХВ-0001")..top("Э-7731"))
        // scrollTo matches by substring, and the label holds a line break, so the exact two-line
        // text is given.
        scrollTo("Расчетный\nмесяц")
        waitText(1230.7.toCurrency())
        tap("Платежи")
        // The payments tab lists a payment from 80 days back and the 12.3 amount.
        waitText(daysAgo(80))
        assertTrue(shown(12.3.toCurrency()))
    }

    @Test
    fun paymentsForLastSixMonthsThenForAChosenPeriod() {
        openAccount()
        scrollTo("Сведения о движении платежей")
        tap("Сведения о движении платежей")
        // The default range covers the last six months, so payments from 80 and 50 days back both
        // show.
        waitText(daysAgo(80))
        assertTrue(shown(daysAgo(50)))
        tap("Выбрать период")
        waitText("Выберите период")
        tap("Месяц")
        // Over one month back the nearest payment, 50 days ago, falls outside, so the list is
        // empty and the range starts a month back.
        waitText("Нет данных")
        assertTrue(shown("С: ${LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))}"))
        tap("Выбрать период")
        tap("Три месяца")
        // Three months reach back past 80 days, so the payments return and the empty notice goes.
        waitText(daysAgo(80))
        assertFalse(shown("Нет данных"))
        // A custom range: the start a year back, the end left where the start is
        tap("Выбрать период")
        tap("Задать период")
        tap("Год -", hasContentDescription("Год -"))
        tap("Далее")
        tap("Готово")
        waitText("С: ${LocalDate.now().minusYears(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))}")
        // The range chosen is a single day a year back, so no payments fall in it.
        assertTrue(shown("Нет данных"))
    }

    @Test
    fun switchingAccountDropsTheEarlierAccountsLoads() {
        val repository = SakhaApplication.appModule.commonRepository
        // Links the second account on the server and fetches the first account's meters up front,
        // so the held reply later returns real data.
        val firstMeters = runBlocking {
            repository.accountAdd(10000002, "Петрова Анна Сергеевна")
            repository.counters("acc-10000001")
        }
        // The first account's meters come back only after the second account has been opened
        val late = CompletableDeferred<Unit>()
        val vm = MainRootViewModel(AccountInfoUseCase(repository), CountersUseCase(object : CommonRepository by repository {
            // Only the first account's meters wait on `late`; every other call goes straight to
            // the repository.
            override suspend fun counters(id: String) = if (id == "acc-10000001") firstMeters.also { late.await() } else repository.counters(id)
        }))
        var opened = 0
        vm.getDataForAccount("acc-10000001") {}
        // The loads start back to back, and only the second one's callback counts.
        vm.getDataForAccount("acc-10000002") { opened++ }
        // Idling the main looper inside the wait lets the second load's results post, repeating
        // until its callback has run once.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); opened == 1 }
        // The first account's reply is released only now, after the second load finished. The
        // state checks require it not to replace the second account or its meters.
        late.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("10000002", vm.state.value.accountInfoModel?.id)
        assertEquals(listOf("ГВ-2040"), vm.state.value.counters?.map { it.number })
    }

    @Test
    fun payOpensThePaymentPageInTheBrowser() {
        openAccount()
        scrollTo("Оплатить")
        tap("Оплатить")
        assertEquals("https://portal.example/pay?acc=acc-10000001", waitBrowser())
    }

    @Test
    fun billByEmailIsSentAndConfirmed() {
        openAccount()
        scrollTo("Получить электронную квитанцию")
        tap("Получить электронную квитанцию")
        waitText("Единый платежный документ был отправлен Вам на электронную почту")
        // The server records sent mails, and there must be exactly one, addressed to the
        // customer's e-mail.
        assertEquals("ivanov@example.com", StubServer.mails().single()["to"].asString)
    }

    @Test
    fun meterReadingIsCheckedSentAndThenListedInTheValues() {
        openColdWaterMeter()
        // 125.0 is the previous reading shown on the form.
        assertTrue(shown("125.0"))
        tap("Отправить")
        waitText("Обязательное поле")
        type("Текущие показания", "abc")
        tap("Отправить")
        assertTrue(shown("Обязательное поле"))
        // Non-numeric input is rejected before sending: the error stays, and the server still
        // holds its three seed readings.
        assertEquals(3, readings("cnt-1").size())

        type("Текущие показания", "130.5")
        tap("Отправить")
        waitText("Показания были успешно отправлены!")
        // The delta of 0.0 requires the stored value to be exactly 130.5.
        assertEquals(130.5, readings("cnt-1").last().asJsonObject["value"].asDouble, 0.0)
        tap("ОК")
        back()
        tap("Передать показания", first = true)
        waitText("130.5")
        // Reopening the meter lists the new reading dated today.
        assertTrue(shown(daysAgo(0)))
        back()
        back()
        waitText("Новости")
        // With the only unread meter now read, the dashboard reminder disappears.
        waitGone("Есть приборы учета, по которым не переданы показания!")
    }

    @Test
    fun meterValuesAndHistoryByTabsAndForAPeriod() {
        openColdWaterMeter()
        // The values tab has nothing for this meter, while its history holds an accepted reading
        // from 35 days back.
        waitText("Данные отсутствуют")
        tap("История показаний")
        waitText(daysAgo(35))
        assertTrue(shown("Принято"))
        scrollTo("Подробная информация")
        tap("Подробная информация")
        waitText("С: ")
        // The detailed view loads asynchronously, so the test waits for the 125.0 reading before
        // narrowing to one month, which holds none.
        rule.waitUntil(10_000) { nodes(hasText("125.0")).fetchSemanticsNodes().isNotEmpty() }
        tap("Выбрать период")
        tap("Месяц")
        waitText("Нет данных")
    }
}
