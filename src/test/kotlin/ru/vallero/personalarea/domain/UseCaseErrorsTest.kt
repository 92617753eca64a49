/*
 * Runs SignInUseCase against hand-made repository replies to pin down how each outcome becomes the
 * Resource it emits. The repository delegates to a proxy whose methods all throw and overrides
 * only signInCredentials, so any other repository call made by the use case fails the test. Each
 * test builds one reply and inspects the flow's last emission.
 */
package ru.vallero.personalarea.domain

import ru.vallero.personalarea.common.ManifestProvidersRunner
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException
import retrofit2.Response
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.usecases.SignInUseCase

@RunWith(ManifestProvidersRunner::class)
class UseCaseErrorsTest {

    /**
     * A dynamic proxy for CommonRepository where every method throws
     * UnsupportedOperationException. It only serves as the delegate behind the single override.
     */
    private val unused = Proxy.newProxyInstance(
        CommonRepository::class.java.classLoader,
        arrayOf(CommonRepository::class.java)
    ) { _, _, _ -> throw UnsupportedOperationException() } as CommonRepository

    /**
     * The reply runs inside the suspend override, so an exception it throws leaves the repository
     * call the way a network failure would. runBlocking waits for the flow's last value.
     */
    private fun signInReplying(reply: () -> CommonResponse<String, CommonError>) =
        runBlocking {
            SignInUseCase(object : CommonRepository by unused {
                override suspend fun signInCredentials(login: String, password: String) = reply()
            })("79001234567", "secret").last()
        }

    @Test
    fun lostConnectionShowsServerNotResponded() {
        // An IOException becomes Resource.Error carrying the app's "server not responded" string.
        val result = signInReplying { throw IOException("offline") }
        assertTrue(result is Resource.Error)
        assertEquals(SakhaApplication.context.getString(R.string.error_server_is_not_responded), result.message)
    }

    @Test
    fun httpErrorBodyShowsItsDescription() {
        // The error body's description, plus a trailing space, becomes the message of the
        // Resource.Error built from Retrofit's HttpException.
        val body = """{"error":{"code":401,"description":"Сессия недействительна"}}"""
        val result = signInReplying {
            throw HttpException(Response.error<Any>(401, body.toResponseBody("application/json".toMediaType())))
        }
        assertTrue(result is Resource.Error)
        assertEquals("Сессия недействительна ", result.message)
    }

    @Test
    fun emptyReplyIsSuccessWithNeitherPart() {
        // A default CommonResponse has neither part set, and the use case still emits Success with
        // both parts null.
        val result = signInReplying { CommonResponse() }
        assertTrue(result is Resource.Success)
        assertNull(result.data?.success)
        assertNull(result.data?.error)
    }

    @Test
    fun serverErrorTextFollowsCodeAndData() {
        val inputError = "\u041e\u0448\u0438\u0431\u043a\u0430 \u0432\u0445\u043e\u0434\u044f\u0449\u0438\u0445 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u043e\u0432"
        val result = signInReplying {
            CommonResponse(error = CommonError(description = "${inputError}: поля", data = arrayListOf("phone", "password")))
        }
        // The expected text shows the inputError prefix dropped from the description, a space
        // added, and the data items joined by ", " on a new line.
        assertEquals(": поля \nphone, password", result.data?.error?.errorMessage)
        // With the outdated-version code, errorMessage uses the message field instead of the
        // description.
        val outdated = CommonError(code = Constants.VERSION_IS_OUTDATED_CODE, description = "d", message = "Обновите приложение")
        assertEquals("Обновите приложение ", outdated.errorMessage)
    }
}
