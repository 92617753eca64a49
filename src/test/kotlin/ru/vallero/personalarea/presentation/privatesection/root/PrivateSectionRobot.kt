package ru.vallero.personalarea.presentation.privatesection.root

import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.AppPrefs
import ru.vallero.personalarea.domain.usecases.SignInUseCase
import ru.vallero.personalarea.presentation.PrivateSectionActivity
import ru.vallero.personalarea.presentation.privatesection.RootState
import ru.vallero.personalarea.presentation.privatesection.RootViewModel
import ru.vallero.personalarea.stubs.StubServer

/** Opens the private section as after a PIN sign-in, against the stub server, and acts as a user. */
abstract class PrivateSectionRobot {
    @get:Rule
    val rule = createEmptyComposeRule()
    lateinit var scenario: ActivityScenario<PrivateSectionActivity>

    // A screen left open would keep the next test's compose roots from getting idle
    @After
    fun closeScreen() {
        if (::scenario.isInitialized && scenario.state != Lifecycle.State.DESTROYED) scenario.close()
    }

    /** Stores the session as sign-in does and opens the section; waits for the dashboard unless told not to. */
    fun open(hash: String = signIn()!!, waitLoaded: Boolean = true) {
        SakhaApplication.saveHash(hash)
        // The process flags outlive each test's app in this JVM, its preferences don't: a logout
        // left flagged by an earlier test, or a start measured against no sleep timestamp, would
        // count as a return after long inactivity
        SakhaApplication.isNeedToLogout()
        AppPrefs.setSleepTimestamp(System.currentTimeMillis())
        scenario = ActivityScenario.launch(PrivateSectionActivity::class.java)
        if (waitLoaded) rule.waitUntil(10_000) { !rootState().isDataFetching }
    }

    fun resetServer() {
        StubServer.start()
        StubServer.reset()
        SakhaApplication.resetData()
    }

    fun nodes(matcher: SemanticsMatcher): SemanticsNodeInteractionCollection = rule.onAllNodes(matcher, useUnmergedTree = false)

    fun shown(text: String) = nodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    fun waitText(text: String) = rule.waitUntil(10_000) { shown(text) }

    fun waitGone(text: String) = rule.waitUntil(10_000) { !shown(text) }

    /** Scrolls whichever list holds the text until it is composed. */
    fun scrollTo(text: String) {
        val lists = nodes(hasScrollToNodeAction())
        for (i in lists.fetchSemanticsNodes().indices)
            if (runCatching { lists[i].performScrollToNode(hasText(text, substring = true)) }.isSuccess) break
        rule.waitForIdle()
    }

    // Taps guarded by ClickHelper take one tap per 500 ms
    fun tap(text: String, matcher: SemanticsMatcher = hasText(text), first: Boolean = false) {
        Thread.sleep(510)
        nodes(matcher and hasClickAction()).let { if (first) it.onFirst() else it.onLast() }.performClick()
        rule.waitForIdle()
    }

    fun tab(name: String) = tap(name, hasText(name) and isSelectable())

    fun type(label: String, text: String) {
        nodes(hasSetTextAction() and hasText(label)).onFirst().performTextReplacement(text)
        rule.waitForIdle()
    }

    fun back() {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The page a tap opened in the browser. */
    fun waitBrowser(): String {
        var intent: Intent? = null
        rule.waitUntil(10_000) { intent = intent ?: nextStarted(); intent != null }
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        return intent!!.dataString!!
    }

    fun customer() = StubServer.customer(PHONE)!!

    fun rootState(): RootState {
        var state: RootState? = null
        scenario.onActivity { state = ViewModelProvider(it)[RootViewModel::class.java].state.value }
        return state!!
    }

    companion object {
        const val PHONE = "79001234567"
        const val PASSWORD = "Qwerty123"

        /** Signs in through the app's use case: the session hash, or null when the server refuses. */
        fun signIn(password: String = PASSWORD): String? = runBlocking {
            SignInUseCase(SakhaApplication.appModule.commonRepository)(PHONE, password).last().data?.success
        }
    }
}
