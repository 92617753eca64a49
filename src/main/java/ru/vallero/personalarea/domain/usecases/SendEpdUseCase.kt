/*
 * Wraps the repository's send call for one id in a cold Flow of Resource states: Loading is always
 * emitted first, then Success with the repository response or a single Error. For an HTTP error,
 * the message comes from the JSON error body when one is present. Otherwise it comes from the
 * exception or from localized strings taken from the application context.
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

class SendEpdUseCase(private val repository: CommonRepository) {
    /**
     * Nothing runs until the flow is collected, and every new collection repeats the request from
     * the Loading step.
     */
    operator fun invoke(id: String) : Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading<CommonResponse<Boolean, CommonError>>())
            val sendEpdResponse = repository.sendEpd(id);
            emit(Resource.Success(sendEpdResponse))
        } catch (httpEx: HttpException) {
            val errorBody = httpEx.response()?.errorBody()
            // Without an error body the message falls back to the exception's text, then to the
            // generic unknown-error string.
            if (errorBody == null)  emit(Resource.Error(httpEx.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
            else {
                try {
                    // The body can be read only once, so string() is called a single time here and
                    // the result goes straight into Gson.
                    val commonError: CommonResponse<Boolean, CommonError> = Gson().fromJson(errorBody.string(), object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type);
                    // If the parsed response has no error object or message, Error carries an
                    // empty string rather than the generic text.
                    emit(Resource.Error(commonError.error?.errorMessage ?: ""))
                } catch (ex: Exception) {
                    // Malformed JSON or a failed body read lands here, so the flow still ends with
                    // Error instead of throwing to the collector.
                    emit(Resource.Error(ex.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            }
        } catch (ex: IOException) {
            // The IOException's own message is ignored in favour of a fixed localized
            // server-not-responding text.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
