/*
 * Wraps the repository's notification-counter call in a cold Flow of Resource states: Loading
 * first, then either Success with the full response or a single Error. HTTP failures become the
 * message from the server's JSON error body when one exists, and I/O failures become a fixed
 * localized message; any other exception reaches the collector.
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
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.dto.NotificationCounterDto
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class NotificationCounterUseCase(private val repository: CommonRepository) {

    /**
     * Nothing runs until the flow is collected, and each collection repeats the request.
     */
    operator fun invoke(): Flow<Resource<CommonResponse<NotificationCounterDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val notificationCounterResponse = repository.notificationCounter()
            emit(Resource.Success(notificationCounterResponse))
        } catch (e: HttpException) {
            // Both response() and its error body may be null; either way the fallback is the
            // exception's own message, else the generic unknown-error string.
            val errorBody = e.response()?.errorBody()
            if (errorBody == null) {
                emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
            } else {
                try {
                    // The anonymous TypeToken subclass keeps the generic arguments so Gson can
                    // fill CommonError; the data part is typed Boolean because only the error is
                    // read.
                    val type = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val commonResponse: CommonResponse<Boolean, CommonError> = Gson().fromJson(errorBody.string(), type)
                    // A body with no error object or message still produces an Error, carrying an
                    // empty string.
                    val errorMessage = commonResponse.error?.errorMessage ?: ""
                    emit(Resource.Error(errorMessage))
                } catch (parseException: Exception) {
                    emit(Resource.Error(parseException.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            }
        } catch (e: IOException) {
            // Covers network failures such as timeouts or refused connections.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }

}
