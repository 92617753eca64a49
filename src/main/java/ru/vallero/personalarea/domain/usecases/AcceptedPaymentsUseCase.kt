/*
 * Turns the accepted-payments call into a cold Flow of Resource states: first Loading, then either
 * Success wrapping the CommonResponse or Error with a message. Nothing runs until the flow is
 * collected, and each collection calls the repository again.
 */
package ru.vallero.personalarea.domain.usecases

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.dto.AcceptedPaymentsDto
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class AcceptedPaymentsUseCase(private val repository: CommonRepository) {
    operator fun invoke(from: String?, to: String?): Flow<Resource<CommonResponse<AcceptedPaymentsDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // Timeouts from the client settings surface here as IOException.
            val response = repository.acceptedPayments(from, to)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            val errorBody = e.response()?.errorBody()
            // Without a body there is nothing to decode, so the exception message or a generic
            // string is used.
            if (e.response() == null || errorBody == null) {
                emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
            } else {
                try {
                    // Only the error field is read, so Boolean is just a placeholder data type for
                    // decoding.
                    val responseType = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val response: CommonResponse<Boolean, CommonError> = Gson().fromJson(errorBody.string(), responseType)
                    // A body with no error or no message gives an Error with an empty string.
                    val error = response.error?.errorMessage ?: ""
                    emit(Resource.Error(error))
                } catch (e: Exception) {
                    // Malformed JSON falls back to the parser's message.
                    emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            }
        } catch(e: IOException) {
            // Any IOException, including a timeout, maps to one fixed string.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
