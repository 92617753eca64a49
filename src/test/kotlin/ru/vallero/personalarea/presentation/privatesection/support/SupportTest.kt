/*
 * Tests the support tab: the appeal list, appeal details with file sharing, and the new-appeal
 * form with camera or gallery photos, plus how server refusals are handled. It works through the
 * robot's UI helpers and through Robolectric's activity shadow, which records started intents and
 * lets the test return results to the activity. Some tests add appeals through the repository
 * before opening the screen with the same session hash. The results are checked in the stub
 * server's state as well as on screen.
 */
package ru.vallero.personalarea.presentation.privatesection.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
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
import ru.vallero.personalarea.common.ComposeFileProvider
import ru.vallero.personalarea.common.ManifestProvidersRunner
import ru.vallero.personalarea.data.rdo.AppealAddRdo
import ru.vallero.personalarea.presentation.privatesection.root.PrivateSectionRobot
import ru.vallero.personalarea.stubs.StubServer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Base64

@RunWith(ManifestProvidersRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SupportTest : PrivateSectionRobot() {
    /**
     * Reads the current activity through `scenario.onActivity` on each access, so it always
     * follows the live instance. The `!!` relies on `onActivity` having run its block before it
     * returns.
     */
    private val activity: Activity get() { var a: Activity? = null; scenario.onActivity { a = it }; return a!! }
    /**
     * Built from `activity` on each access, so recorded intents are always those of the current
     * activity.
     */
    private val shadow get() = shadowOf(activity)

    @Before
    fun server() = resetServer()

    private fun openSupport() {
        open()
        tab("Заявки")
        // The fixture list contains a counter-reading appeal, so its title appearing means the
        // list has loaded.
        waitText(TYPE_COUNTER)
    }

    /**
     * Returns the top edge of the first node with this text, in root coordinates. A smaller value
     * is higher on screen, which is how the tests compare list order.
     */
    private fun top(text: String) = nodes(hasText(text)).onFirst().fetchSemanticsNode().boundsInRoot.top

    /**
     * Gives the date `daysAgo` days before today in the `dd.MM.yyyy` form the list shows; for
     * example, 3 gives the date three days back.
     */
    private fun day(daysAgo: Long) = LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    /**
     * Counts "Обязательное поле" nodes in the unmerged tree; the `true` argument is
     * `useUnmergedTree`.
     */
    private fun errors() = rule.onAllNodes(hasText("Обязательное поле"), true).fetchSemanticsNodes().size

    /**
     * Returns the stored appeal whose question matches exactly, or null when the server has none.
     */
    private fun serverAppeal(question: String) =
        StubServer.state().getAsJsonArray("appeals").map { it.asJsonObject }.find { it["question"].asString == question }

    /**
     * Writes an 8×8 PNG to the uri, so the app reads a real image where it expects a photo.
     */
    private fun writeImage(uri: Uri) = activity.contentResolver.openOutputStream(uri)!!.use {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    /** The permission requests started since the last call. */
    private fun permissionAsks() =
        generateSequence { shadow.nextStartedActivityForResult?.intent }.filter { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }.toList()

    /**
     * When a file name is given, its content is sent as Base64 of the string's bytes; with no
     * name, no file is attached. The identity fields and account `acc-10000001` are fixed.
     * `runBlocking` makes sure the appeal exists before the screen opens.
     */
    private fun addAppeal(type: String, fileName: String? = null, mimeType: String = "text/plain", content: String = "") = runBlocking {
        val file = fileName?.let { AppealAddRdo.File(it, mimeType, Base64.getEncoder().encodeToString(content.toByteArray())) }
        SakhaApplication.appModule.commonRepository.appealAdd(type, PHONE, "Иванов", "Иван", "Иванович", "Вопрос", "acc-10000001", file)
    }

    private fun fillForm(question: String) {
        tap("Выбрать тему")
        tap(TYPE_OTHER)
        tap("Выбрать лицевой счет")
        // Matches by substring because the option's label contains the address inside longer text.
        // Waiting for `ADDRESS` then confirms the selection is shown in the form.
        tap(ADDRESS, hasText(ADDRESS, substring = true))
        waitText(ADDRESS)
        type("Ваш вопрос", question)
    }

    @Test
    fun listShowsMyAppealsNewestFirstWithTypeDateAndStatus() {
        openSupport()
        // The fixture appeals carry these statuses and are dated 3 and 30 days back. The counter
        // appeal sitting above the accrual one shows the list is newest first.
        listOf("В работе", day(3), "Предоставлен ответ", day(30)).forEach { assertTrue(it, shown(it)) }
        assertTrue(top(TYPE_COUNTER) < top(TYPE_ACCRUAL))
    }

    @Test
    fun openAppealShowsQuestionStatusAnswerMessagesAndFiles_andFileIsShared() {
        openSupport()
        tap(TYPE_ACCRUAL)
        waitText("Прошу пояснить перерасчет за прошлый месяц.")
        assertTrue(shown("Предоставлен ответ"))
        assertTrue(shown("Оператор"))
        // The answer is looked up among classic Views, not Compose nodes. A `TextView` without a
        // literal `<p>` in it shows the HTML was parsed rather than printed as text.
        val answer = ArrayList<View>().also {
            activity.window.decorView.findViewsWithText(it, "Перерасчет выполнен по показаниям счетчика.", View.FIND_VIEWS_WITH_TEXT)
        }
        assertTrue(answer.any { it is TextView && !it.text.contains("<p>") })

        tap("receipt.pdf")
        // Tapping a file starts a chooser. Its inner intent carries the file as `EXTRA_STREAM`
        // from the app's FileProvider, and reading that uri must yield bytes that start with
        // `%PDF`.
        rule.waitUntil(10_000) { shadow.peekNextStartedActivity() != null }
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("ru.vallero.personalarea.fileprovider", uri.authority)
        val bytes = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertEquals("%PDF", String(bytes, 0, 4))
    }

    @Test
    fun manyAppealsLeaveTheNewAppealButtonOnScreen() {
        // The hash is saved first so that `addAppeal` runs under this session; the screen is then
        // opened with the same hash.
        val hash = signIn()!!.also(SakhaApplication::saveHash)
        repeat(8) { addAppeal("OTHER") }
        open(hash)
        tab("Заявки")
        waitText(TYPE_OTHER)
        // The whole button is inside the panel, none of it cut off at the bottom
        val button = nodes(hasText("Обратиться")).onFirst().fetchSemanticsNode()
        // The node's full height equals its height in root bounds only when nothing of it is
        // clipped.
        assertEquals(button.size.height.toFloat(), button.boundsInRoot.height)
    }

    @Test
    fun otherFilesEvenWithAShortNameAreSharedWithTheirType_andTextBodiesThatAreNoServerErrorEndInAnAlert() {
        val hash = signIn()!!.also(SakhaApplication::saveHash)
        // Seeds three appeals: a PNG with a one-character name, a text file with content, and an
        // empty text file.
        addAppeal("OTHER", "1.png", "image/png", "PNG")
        addAppeal("COUNTER", "note.txt", content = "Показания: 123")
        addAppeal("ACCRUAL", "empty.txt")
        open(hash)
        tab("Заявки")
        waitText(TYPE_OTHER)
        tap(TYPE_OTHER)
        waitText("1.png")
        tap("1.png")
        var chooser: Intent? = null
        // Drains every recorded start each pass until a chooser turns up, skipping any other
        // intents along the way.
        rule.waitUntil(10_000) { chooser = generateSequence { shadow.nextStartedActivity }.find { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        assertEquals("image/png", chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        back()
        // Per the test name, text files here end in the generic error alert instead of a share
        // sheet; after each one the test goes back to the list.
        listOf(TYPE_COUNTER to "note.txt", TYPE_ACCRUAL to "empty.txt").forEach { (type, file) ->
            tap(type, first = true)
            waitText(file)
            tap(file)
            waitText("Неизвестная ошибка. Попробуйте позже.")
            tap("ОК")
            back()
        }
    }

    @Test
    fun refusedCameraIsNotAskedAgainUntilChosenAgain() {
        openSupport()
        tap("Обратиться")
        tap("Добавить фото")
        tap("Камера")
        // The refusal comes back the way the system's permission dialog returns it
        val ask = permissionAsks().single()
        // The denial is delivered as a result on the permission-request intent, carrying
        // `EXTRA_REQUEST_PERMISSIONS_RESULTS`.
        shadow.receiveResult(ask, Activity.RESULT_OK, Intent(ask).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED)))
        type("Ваш вопрос", "Фото не будет")
        // Typing in the form after the refusal must not trigger another permission request.
        assertEquals(0, permissionAsks().size)
        tap("Добавить фото")
        tap("Камера")
        // Choosing the camera again asks for the permission exactly once more.
        assertEquals(1, permissionAsks().size)
    }

    @Test
    fun createAppealWithCameraPhoto_storesItAndShowsItInTheList_thenFormIsEmptyAgain() {
        openSupport()
        tap("Обратиться")
        tap("Отправить заявку")
        // An empty submit marks three fields as required.
        rule.waitUntil { errors() == 3 }

        fillForm("Нужна справка об отсутствии долга")
        tap("Добавить фото")
        tap("Камера")
        val request = shadow.lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0])
        // This consumes the queued permission-request intent, so the peek that follows sees only
        // the camera intent.
        shadow.nextStartedActivityForResult
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The grant is set on the application and the result is passed to the activity by hand,
        // the way the system would report it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        rule.waitUntil { shadow.peekNextStartedActivityForResult() != null }
        val camera = shadow.nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The photo is written to the uri the app put in `EXTRA_OUTPUT` before the OK result is
        // returned. The add-photo button going away confirms the photo was attached.
        writeImage(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)
        shadow.receiveResult(camera, Activity.RESULT_OK, null)
        waitGone("Добавить фото")

        tap("Отправить заявку")
        waitText("Заявка успешно создана!")
        tap("ОК")
        waitText(TYPE_OTHER)
        // The new appeal must appear above the older fixture appeals.
        assertTrue(top(TYPE_OTHER) < top(TYPE_COUNTER))
        val stored = serverAppeal("Нужна справка об отсутствии долга")!!
        assertEquals("OTHER", stored["type"].asString)
        assertEquals("acc-10000001", stored["accIdentifier"].asString)
        // Finds the stored file record whose id the appeal references; `single` also fails if
        // several records match.
        val file = StubServer.state().getAsJsonArray("files").map { it.asJsonObject }.single { it["id"] == stored.getAsJsonArray("files")[0] }
        assertTrue(file["content"].asString.isNotEmpty())

        // Opening the form again must show the empty pickers and no leftover required-field
        // errors.
        tap("Обратиться")
        waitText("Выбрать тему")
        assertTrue(shown("Выбрать лицевой счет") && shown("Добавить фото"))
        assertEquals(0, errors())
    }

    @Test
    fun photoFromGalleryIsShownInTheForm() {
        openSupport()
        tap("Обратиться")
        tap("Добавить фото")
        tap("Галерея")
        val pick = shadow.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)
        // The image uri comes from the app's own provider and is filled before being returned as
        // the picked item.
        val image = ComposeFileProvider.getImageUri(activity).also(::writeImage)
        shadow.receiveResult(pick, Activity.RESULT_OK, Intent().setData(image))
        waitGone("Добавить фото")
    }

    @Test
    fun newAppealIsRefusedWithoutAnAccount() {
        val hash = signIn()!!.also(SakhaApplication::saveHash)
        // The only account is removed before the screen opens, so the form has no account to
        // offer.
        runBlocking { SakhaApplication.appModule.commonRepository.accountDelete("acc-10000001") }
        open(hash)
        tab("Заявки")
        tap("Обратиться")
        waitText("Чтобы создать новое обращение - необходим хотя бы один лицевой счет")
        tap("ОК")
        // After the alert, the new-appeal form must not be open.
        assertFalse(shown("Новая заявка"))
    }

    @Test
    fun serverRefusalsShowTheServerMessageAndKeepTheScreen() {
        openSupport()
        tap(TYPE_ACCRUAL)
        waitText("receipt.pdf")
        // Resetting the server drops the session, so the file request and the appeal submit are
        // both refused with the session-lost message.
        StubServer.reset()
        tap("receipt.pdf")
        waitText(SESSION_LOST)
        tap("ОК")
        // After the refusal, no share chooser may have been started.
        assertEquals(null, shadow.peekNextStartedActivity())

        back()
        tap("Обратиться")
        fillForm("Вопрос без сессии")
        tap("Отправить заявку")
        waitText(SESSION_LOST)
        tap("ОК")
        // The form stays open after the refusal, and the server has stored no appeal with this
        // question.
        assertTrue(shown("Новая заявка"))
        assertEquals(null, serverAppeal("Вопрос без сессии"))
    }

    companion object {
        const val TYPE_COUNTER = "Вопрос по показаниям счетчиков"
        const val TYPE_ACCRUAL = "Вопрос по начислениям"
        const val TYPE_OTHER = "Другое"
        const val ADDRESS = "г. Южный, ул. Ленина, д. 1, кв. 5"
        const val SESSION_LOST = "Сессия недействительна, войдите в приложение заново"
    }
}
