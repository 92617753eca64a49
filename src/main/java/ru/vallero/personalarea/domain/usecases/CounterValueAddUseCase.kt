/*
 * Submits a new counter value through the repository and reports progress as a cold Flow of
 * Resource: Loading, then either Success carrying the Boolean-typed response or one Error. Error
 * handling matches the reading-history use case. A parsed server message comes from the HTTP error
 * body, the exception message or unknown-error string is used when parsing fails, and a
 * no-response string covers I/O failures. Each collection sends the request again.
 */
package ru.vallero.personalarea.domain.usecases

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.lang.reflect.Type

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class CounterValueAddUseCase(private val repository: CommonRepository) {
    operator fun invoke(
        accountId: String,
        counterId: String,
        oldDate: String,
        newValue: Double
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.counterValueAdd(accountId, counterId, oldDate, newValue)
            emit(Resource.Success(response))
        } catch (ex: HttpException) {
            ex.response()?.errorBody()?.let {
                try {
                    val jType: Type =
                        object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    // If the body parses but has no error or no message, orEmpty yields an Error
                    // with an empty message rather than falling back to the unknown-error string.
                    val errorResponse = Gson().fromJson<CommonResponse<Boolean, CommonError>>(
                        it.string(),
                        jType
                    ).error?.errorMessage.orEmpty()
                    emit(Resource.Error(errorResponse))
                } catch (e: Exception) {
                    // handle any parsing exceptions here
                    emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            } ?: emit(Resource.Error(ex.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
        } catch (ex: IOException) {
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
