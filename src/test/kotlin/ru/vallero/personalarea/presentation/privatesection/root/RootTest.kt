/*
 * UI tests of the private section's root: the first load, recovery after a failed load, tab
 * switching with its badges and back stack, and the inactivity timeout. Each starts from reset
 * server data. Most open the section through the robot, while the timeout test builds the activity
 * with Robolectric so it can drive pause, stop and restart itself.
 */
package ru.vallero.personalarea.presentation.privatesection.root

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.AppPrefs
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.ManifestProvidersRunner
import ru.vallero.personalarea.presentation.PrivateSectionActivity
import ru.vallero.personalarea.presentation.PublicSectionActivity

@RunWith(ManifestProvidersRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RootTest : PrivateSectionRobot() {
    @Before
    fun server() = resetServer()

    // The tabs' back stack, counted by the view-model stores that the navigation library keeps for it in the activity
    private fun tabEntries(): Int {
        var entries = 0
        scenario.onActivity {
            @Suppress("UNCHECKED_CAST")
            val stores = ViewModelProvider(it)[Class.forName("androidx.navigation.NavControllerViewModel") as Class<ViewModel>]
            // The private field is read by reflection, and the size of its map is the entry count.
            entries = (stores.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(stores) as Map<*, *>).size
        }
        return entries
    }

    @Test
    fun startLoadsNewsAccountsTypesClientAndBadges() {
        open()
        assertTrue(shown("№ 10000001"))
        assertTrue(shown("Плановое отключение воды"))
        // The start load fills the application's shared data with three appeal types and the
        // client's info. One unseen appeal and one unseen invoice set both badges to 1.
        assertEquals(3, SakhaApplication.applicationData.appealTypes!!.size)
        assertEquals("ivanov@example.com", SakhaApplication.applicationData.clientInfo!!.email)
        assertEquals(1, rootState().claimsCounter)
        assertEquals(1, rootState().invoicesCounter)
    }

    @Test
    fun startFailureShowsServerErrorAndClosingTheAlertLoadsAgain() {
        // An unknown hash makes the start load fail, so the test doesn't wait for the dashboard.
        open(hash = "expired", waitLoaded = false)
        waitText("Сессия недействительна, войдите в приложение заново")
        assertTrue(shown("Ошибка"))
        // A valid session is saved before the alert is closed, so the reload it starts succeeds
        // and the client's name appears.
        SakhaApplication.saveHash(signIn()!!)
        tap("ОК")
        waitText("Иванов Иван")
        assertFalse(shown("Сессия недействительна"))
    }

    @Test
    fun tabsSwitchScreensAndResetTheOpenedBadge() {
        open()
        // The back-stack size before any switching serves as the baseline.
        val entries = tabEntries()
        tab("Счета")
        waitText("Счет № 0513")
        // Opening bills zeroes its badge in state at once, while marking invoice 0513 seen on the
        // server happens asynchronously; the claims badge stays.
        assertEquals(0, rootState().invoicesCounter)
        rule.waitUntil(10_000) { customer().getAsJsonArray("seenInvoices").any { it.asString == "0513" } }
        assertEquals(1, rootState().claimsCounter)

        tab("Заявки")
        // Seen appeals are stored on the server as numeric ids.
        rule.waitUntil(10_000) { customer().getAsJsonArray("seenAppeals").any { it.asLong == 1L } }
        assertEquals(0, rootState().claimsCounter)
        assertFalse(shown("Счет № 0513"))

        tab("Настройки")
        waitText("Лицевой счет № 10000001")
        tab("Главная")
        waitText("Плановое отключение воды")
        tab("Главная")
        tab("Главная")
        // Repeated taps on the current tab and a round trip through other tabs leave the entry
        // count at its baseline.
        assertEquals(entries, tabEntries())

        tab("Добавить")
        waitText("Добавить лицевой счет")
    }

    @Test
    fun returningAfterTimeToKickLeadsToThePinScreen() {
        // A PIN and a fresh session are saved first, as after a PIN sign-in.
        SakhaApplication.savePin("1234")
        SakhaApplication.saveHash(signIn()!!)
        val looper = shadowOf(Looper.getMainLooper())
        // The activity is built directly, not through ActivityScenario, so the test moves it
        // through each lifecycle step.
        val activity = Robolectric.buildActivity(PrivateSectionActivity::class.java).setup()
        looper.idleFor(Duration.ofSeconds(2))
        // The process goes to the background and comes back the given seconds later
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        fun background(seconds: Int) {
            activity.pause().stop()
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            // Setting the sleep timestamp back makes the resume find that many seconds gone
            // without waiting.
            AppPrefs.setSleepTimestamp(System.currentTimeMillis() - seconds * 1000L)
            activity.restart()
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            activity.resume()
            looper.idleFor(Duration.ofSeconds(1))
        }
        // Five seconds short of timeToKick the activity stays open. One second past it, the
        // activity finishes and starts PublicSectionActivity.
        background(Constants.timeToKick - 5)
        assertFalse(activity.get().isFinishing)
        background(Constants.timeToKick + 1)

        assertTrue(activity.get().isFinishing)
        val intent = nextStarted()!!
        assertEquals(PublicSectionActivity::class.java.name, intent.component?.className)
        activity.destroy()
        // The old activity is destroyed first, then the captured intent is launched to check that
        // the public section opens on its sign-in title.
        ActivityScenario.launch<PublicSectionActivity>(intent).use { waitText("Вход в личный кабинет") }
    }
}
