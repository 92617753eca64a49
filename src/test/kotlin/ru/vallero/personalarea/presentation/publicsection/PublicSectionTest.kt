/*
 * Tests the public section from the screen shown at launch through sign-in, sign-up with SMS
 * confirmation, the terms PDF, password restore, PIN creation, biometric sign-in and logout. It
 * uses a Compose rule on `PublicSectionActivity` inside a rule chain, so the PIN that tests marked
 * `@SavedPin` need is stored before the activity starts. Robolectric shadows capture started
 * activities and simulate biometric hardware and prompts. `idle` moves the main looper's clock
 * forward to pass countdowns and delays. Results are checked in `AppPrefs` and in the stub
 * server's state.
 */
package ru.vallero.personalarea.presentation.publicsection

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.AppPrefs
import ru.vallero.personalarea.data.enums.SmsValidationType
import ru.vallero.personalarea.presentation.PrivateSectionActivity
import ru.vallero.personalarea.presentation.PublicSectionActivity
import ru.vallero.personalarea.stubs.StubServer
import ru.vallero.personalarea.stubs.host.AndroidKeyStoreStandIn

/** The activity starts with PIN 1234 saved. */
@Retention(AnnotationRetention.RUNTIME)
annotation class SavedPin

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class PublicSectionTest {
    private val rule = createAndroidComposeRule<PublicSectionActivity>()

    private val savedPin = object : TestWatcher() {
        override fun starting(description: Description) {
            if (description.getAnnotation(SavedPin::class.java) != null) AppPrefs.savePin("1234")
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(savedPin).around(rule)

    private var relaunched: ActivityScenario<Activity>? = null

    @Before
    fun server() {
        StubServer.start()
        StubServer.reset()
    }

    @After
    fun closeRelaunched() {
        relaunched?.close()
    }

    /** Closes the app's screen and opens the launcher activity again. */
    private fun relaunch() {
        (relaunched ?: rule.activityRule.scenario).close()
        val app = SakhaApplication.context
        // Launches the package's launcher activity; the `!!` fails if the package has none.
        relaunched = ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    private fun str(id: Int) = SakhaApplication.context.getString(id)

    private fun waitText(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Exact-text match that is true when no node carries the text.
     */
    private fun gone(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

    // Buttons guarded by ClickHelper take one tap per 500 ms
    private fun tap(text: String, scroll: Boolean = false) {
        Thread.sleep(510)
        // `onLast` taps the last node with the text, for example a button whose label also appears
        // in a title. Scrolling is optional.
        rule.onAllNodesWithText(text).onLast().apply { if (scroll) performScrollTo() }.performClick()
    }

    /**
     * Finds an editable node whose text contains the label and scrolls it into view before
     * returning it.
     */
    private fun field(label: String): SemanticsNodeInteraction =
        rule.onNode(hasSetTextAction() and hasText(label, substring = true)).performScrollTo()

    /**
     * Waits for Compose, moves the main looper's clock forward by `millis` so timers fire, then
     * waits again. For example, `idle(181_000)` in the SMS tests lets the resend countdown run
     * out.
     */
    private fun idle(millis: Long) {
        rule.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        rule.waitForIdle()
    }

    /**
     * Each digit is entered by tapping the key whose text is that digit.
     */
    private fun pin(digits: String) = digits.forEach { rule.onNodeWithText(it.toString()).performClick() }

    private fun signIn(password: String = PASSWORD) {
        field(str(R.string.tf_placeholder_phone)).performTextInput(PHONE)
        field(str(R.string.tf_placeholder_password)).performTextInput(password)
        tap(str(R.string.button_title_auth))
    }

    /**
     * Fills every sign-up field, taps the only toggleable node (the agreement), then scrolls to
     * and taps the sign-up button. It returns once the SMS screen is showing.
     */
    private fun signUp() {
        tap(str(R.string.title_signup))
        field(str(R.string.tf_placeholder_last_name)).performTextInput("Петров")
        field(str(R.string.tf_placeholder_first_name)).performTextInput("Пётр")
        field(str(R.string.tf_placeholder_sur_name)).performTextInput("Петрович")
        field(str(R.string.tf_placeholder_email)).performTextInput("petrov@example.com")
        field(str(R.string.tf_placeholder_phone)).performTextInput(NEW_PHONE)
        field(str(R.string.tf_placeholder_new_password)).performTextInput("Secret123")
        rule.onNode(isToggleable()).performScrollTo().performClick()
        tap(str(R.string.button_title_signup), scroll = true)
        waitText(str(R.string.sms_validation_confirm_mobile_number))
    }

    /**
     * Consumes the next start recorded on the current activity, or returns null when there is
     * none.
     */
    private fun startedActivity(): Intent? = shadowOf(rule.activity).nextStartedActivity

    /**
     * Reads starts recorded on the application, waiting up to 10 s, then consumes the first one
     * and returns its class name.
     */
    private fun openedActivity(): String {
        val app = shadowOf(SakhaApplication.context as Application)
        rule.waitUntil(10_000) { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity.component!!.className
    }

    /**
     * Signs in, enters the new PIN, waits 500 ms and enters the repetition; `repeated` defaults to
     * the same digits.
     */
    private fun createPin(digits: String, repeated: String = digits) {
        signIn()
        waitText("Придумайте код доступа")
        pin(digits)
        idle(500)
        pin(repeated)
    }

    // The PIN pad's right key, the only one without a label: fingerprint on an empty PIN, else backspace
    private fun rightKey() = rule.onNode(hasClickAction() and !hasText("", substring = true)).performClick()

    /**
     * Makes the biometric manager report strong hardware that can authenticate; tests call it
     * before anything checks for biometrics.
     */
    private fun biometricHardware() =
        Shadow.extract<ShadowBiometricManager>(SakhaApplication.context.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }

    @Test
    fun startsOnCredentialsWithoutPin() {
        // With no saved PIN, the first screen is the credentials form.
        rule.onNodeWithText(str(R.string.button_title_auth)).assertExists()
    }

    @Test
    @SavedPin
    fun startsOnPinScreenWithSavedPin() {
        rule.onNodeWithText(str(R.string.title_sign_in_app_title)).assertExists()
    }

    @Test
    fun signInRefusesWrongPasswordThenStoresSessionAndOpensPinCreation() {
        tap(str(R.string.button_title_auth))
        waitText(str(R.string.error_common_required_value_common))
        // A 4-digit phone passes the required check but fails the check-field rule.
        field(str(R.string.tf_placeholder_phone)).performTextInput("7900")
        tap(str(R.string.button_title_auth))
        waitText(str(R.string.error_common_required_value_check_field))
        // The phone is cleared so `signIn` can type it again in full.
        field(str(R.string.tf_placeholder_phone)).performTextClearance()
        signIn("wrong")
        waitText("Неверный номер телефона или пароль", substring = true)
        tap(str(R.string.button_title_ok))
        // After the alert, only the password is replaced; the phone typed by `signIn` stays.
        field(str(R.string.tf_placeholder_password)).performTextClearance()
        field(str(R.string.tf_placeholder_password)).performTextInput(PASSWORD)
        tap(str(R.string.button_title_auth))
        waitText("Придумайте код доступа")
        val hash = AppPrefs.getSessionHash()
        // The session hash stored in prefs must be a session the stub server knows.
        assertTrue(StubServer.state().getAsJsonObject("sessions").has(hash))
    }

    @Test
    fun signUpOpensSmsScreen() {
        signUp()
        // Sign-up makes the server attach a verification id to the new customer.
        assertTrue(StubServer.customer(NEW_PHONE)!!.has("verifyId"))
    }

    @Test
    fun smsCodeWrongIsClearedRightConfirmsAndNewCodeAfterCountdown() {
        signUp()
        idle(181_000)
        tap(str(R.string.sms_validation_request_new_sms))
        // Waits until the server has recorded two SMS messages, the first from sign-up and the
        // second from the resend.
        rule.waitUntil(10_000) { StubServer.state().getAsJsonArray("sms").size() == 2 }
        val code = StubServer.lastSmsCode(NEW_PHONE)!!
        val otp = rule.onAllNodes(hasSetTextAction()).onLast()
        // The wrong code is chosen so that it can never equal the real one.
        otp.performTextInput(if (code == "0000") "1111" else "0000")
        // Waits for the wrong-code alert.
        waitText("\u0412\u044b \u0432\u0432\u0435\u043b\u0438 \u043d\u0435\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043d\u044b\u0439 \u0441\u043c\u0441 \u043a\u043e\u0434")
        tap(str(R.string.button_title_ok))
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput(code)
        waitText(SmsValidationType.SIGNUP.successMessage)
        tap(str(R.string.button_title_ok))
        rule.waitUntil(10_000) { gone(str(R.string.sms_validation_confirm_mobile_number)) }
        // The right code marks the new customer as verified on the server.
        assertTrue(StubServer.customer(NEW_PHONE)!!.get("verified").asBoolean)
    }

    @Test
    fun smsScreenClosedAfterNewCodeCountsDownInFullWhenOpenedAgain() {
        signUp()
        idle(181_000)
        tap(str(R.string.sms_validation_request_new_sms))
        // Sixty seconds of the new countdown pass before the screen is closed.
        idle(60_000)
        Thread.sleep(510)
        // The close icon, the top bar's first button without a label
        rule.onAllNodes(hasClickAction() and !hasText("", substring = true) and hasAnySibling(hasText(SmsValidationType.SIGNUP.navigationBarTitle)))
            .onFirst().performClick()
        rule.waitUntil(10_000) { gone(str(R.string.sms_validation_confirm_mobile_number)) }
        tap(str(R.string.title_signup))
        // The form keeps its values, so submitting again reopens the SMS screen.
        tap(str(R.string.button_title_signup), scroll = true)
        waitText(str(R.string.sms_validation_confirm_mobile_number))
        idle(125_000)
        // The 60 s spent before closing plus these 125 s go past the 181 s used to end the first
        // countdown. The button still being hidden shows the countdown started over on reopening.
        assertTrue(gone(str(R.string.sms_validation_request_new_sms)))
    }

    @Test
    fun termsLinkOpensPdfThatSharesAndCloses() {
        tap(str(R.string.title_signup))
        tap("Согласен с пользовательским соглашением АО \"Домсервис\"")
        waitText("Закрыть")
        // Clicks the node with an empty content description on each pass until an activity start
        // is recorded, so a click made before the PDF view is ready is simply retried.
        rule.waitUntil(10_000) {
            Thread.sleep(50)
            rule.onNode(hasContentDescription(""), useUnmergedTree = true).performClick()
            shadowOf(rule.activity).peekNextStartedActivity() != null
        }
        // Sharing the PDF starts a chooser, and `Закрыть` then closes the viewer.
        assertEquals(Intent.ACTION_CHOOSER, startedActivity()!!.action)
        tap("Закрыть")
        rule.waitUntil(10_000) { gone("Закрыть") }
    }

    @Test
    fun restorePasswordChecksPhoneThenShowsSuccessAndCloses() {
        tap(str(R.string.button_title_forgot_password))
        tap(str(R.string.button_title_restore_password))
        // An empty submit requires the phone first.
        waitText(str(R.string.error_common_required_value_common))
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput(PHONE)
        tap(str(R.string.button_title_restore_password))
        waitText(str(R.string.success_password_was_restored))
        tap(str(R.string.button_title_ok))
        idle(1_000)
        rule.waitUntil(10_000) { gone(str(R.string.header_restore_password_screen)) }
        // After a restore, the stored password on the server is different.
        assertNotEquals(PASSWORD, StubServer.customer(PHONE)!!.get("password").asString)
    }

    @Test
    fun createPinMismatchClearsMatchSavesOffersBiometricsAndOpensPrivateSection() {
        biometricHardware()
        createPin("1234", "1235")
        // After a mismatch and 1.3 s, the screen returns to the first entry and no PIN is stored.
        idle(1_300)
        waitText("Придумайте код доступа")
        assertEquals("", AppPrefs.getPin())
        pin("4321")
        idle(500)
        pin("4321")
        waitText(str(R.string.alert_message_face_id_enter))
        // A matching pair saves the PIN and then offers biometrics; cancelling the offer still
        // opens the private section.
        assertEquals("4321", AppPrefs.getPin())
        tap(str(R.string.button_title_cancel))
        assertEquals(PrivateSectionActivity::class.java.name, openedActivity())
    }

    @Test
    @SavedPin
    fun pinWrongIsRefusedRightOpensPrivateSection() {
        pin("1111")
        idle(1_300)
        // A wrong PIN starts no activity; the right one opens the private section.
        assertEquals(null, shadowOf(rule.activity).peekNextStartedActivity())
        pin("1234")
        assertEquals(PrivateSectionActivity::class.java.name, openedActivity())
    }

    @Test
    fun fingerprintAcceptedAtPinCreationSignsInAfterRelaunchUntilTheKeyIsDropped() {
        biometricHardware()
        createPin("4321")
        waitText(str(R.string.alert_message_face_id_enter))
        tap(str(R.string.button_title_ok))
        assertEquals(PrivateSectionActivity::class.java.name, openedActivity())
        relaunch()
        pin("1")
        // With one digit entered, the right key works as backspace, so no prompt appears. A second
        // press, on the now empty PIN, opens the prompt.
        rightKey()
        idle(500)
        assertEquals(null, ShadowBiometricPrompt.getCurrentPrompt())
        rightKey()
        rule.waitUntil(10_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // While the key is present, the changed-biometrics alert is not shown.
        assertTrue(gone(str(R.string.alert_message_face_id_changed)))
        // A successful prompt opens the private section without a PIN being entered.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle(1_000)
        assertEquals(PrivateSectionActivity::class.java.name, openedActivity())

        // After `AndroidKeyStoreStandIn.dropKeys()`, relaunching must show the changed-biometrics
        // alert and turn the stored biometric flag off.
        AndroidKeyStoreStandIn.dropKeys()
        relaunch()
        waitText(str(R.string.alert_message_face_id_changed))
        assertFalse(AppPrefs.getBiometric())
    }

    @Test
    @SavedPin
    fun logoutFromPinScreenClearsDataAndReturnsToCredentials() {
        tap("Выход")
        waitText(str(R.string.alert_message_logout))
        tap(str(R.string.button_title_ok))
        waitText(str(R.string.button_title_auth))
        // Logging out from the PIN screen clears the saved PIN and returns to the credentials
        // form.
        assertEquals("", AppPrefs.getPin())
    }

    companion object {
        const val PHONE = "79001234567"
        const val PASSWORD = "Qwerty123"
        const val NEW_PHONE = "79005550011"
    }
}
