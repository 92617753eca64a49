/*
 * Runs the repository's sign-up SMS code check inside a cold Flow, so the request starts only when
 * the Flow is collected and runs again for each collector. It emits Loading, then either Success
 * with the repository response or Error with a message. For HTTP errors the message is read from
 * the JSON error body; network I/O failures map to a fixed string resource.
 */
package ru.vallero.personalarea.domain.usecases

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository
import java.io.IOException

class SignUpSmsValidationUseCase(
    private val repository: CommonRepository
) {

    operator fun invoke(
        id: String,
        code: String
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val result = repository.signUpSmsValidation(
                id = id,
                code = code
            )
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            // The server reports the failure reason in the error body
            e.response()?.errorBody()?.let {
                try {
                    val gson = Gson()
                    // The anonymous TypeToken subclass keeps the generic arguments at runtime, so
                    // Gson can build the nested CommonResponse type.
                    val type = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val errorResponse: CommonResponse<Boolean, CommonError> = gson.fromJson(it.string(), type)
                    // If the body has no error object, Error is emitted with an empty message and
                    // not the fallback text.
                    val errorMessage = errorResponse.error?.errorMessage ?: ""
                    emit(Resource.Error(errorMessage))
                } catch (e: Exception) {
                    // This e is the parsing exception, which shadows the HttpException, so its
                    // message or the unknown-error string is shown.
                    emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            } ?: emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // No response was received at all, for example no connection, so a fixed "server not
            // responding" text is used.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
