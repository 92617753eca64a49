/*
 * Calls the sign-in and client-info use cases through the application's own repository against
 * StubServer. It checks the server's session table as well as the success data and error text that
 * the use cases emit.
 */
package ru.vallero.personalarea.data

import ru.vallero.personalarea.common.ManifestProvidersRunner
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.domain.usecases.ClientInfoUseCase
import ru.vallero.personalarea.domain.usecases.SignInUseCase
import ru.vallero.personalarea.stubs.StubServer

@RunWith(ManifestProvidersRunner::class)
class SignInStubServerTest {

    /**
     * This is a getter, not a stored field, so each call reads the app module of the current
     * test's application.
     */
    private val repository get() = SakhaApplication.appModule.commonRepository

    @Before
    fun setUp() {
        StubServer.start()
        // Reset returns the server to its seed data, so sessions opened by another test don't
        // carry over.
        StubServer.reset()
    }

    @Test
    fun seedCustomerSignsInAndSessionOpensClientInfo() = runBlocking {
        val result = SignInUseCase(repository)("79001234567", "Qwerty123").last()
        val hash = result.data?.success.orEmpty()
        // The success value is the session hash, which the server must now list under sessions.
        assertTrue(StubServer.state().getAsJsonObject("sessions").has(hash))

        // ClientInfoUseCase takes its session from the saved hash, so the hash must be saved
        // before that call.
        SakhaApplication.saveHash(hash)
        val client = ClientInfoUseCase(repository)().last()
        assertEquals("Иванов", client.data?.success?.model?.lastName)
    }

    @Test
    fun wrongPasswordAndMissingSessionShowServerText() = runBlocking {
        val wrong = SignInUseCase(repository)("79001234567", "wrong").last()
        // A refused password still emits a result whose error part holds the server's text, with a
        // trailing space added.
        assertEquals("Неверный номер телефона или пароль ", wrong.data?.error?.errorMessage)

        // No hash is saved in this test, so the call has no valid session and ends as
        // Resource.Error with the server's message.
        val noSession = ClientInfoUseCase(repository)().last()
        assertTrue(noSession is Resource.Error)
        assertEquals("Сессия недействительна, войдите в приложение заново ", noSession.message)
    }
}
