/*
 * Turns one repository call for a counter's reading history into a cold Flow of Resource states:
 * Loading first, then either Success with the repository response or a single Error. HTTP failures
 * map to the server's own error message when the error body can be read. I/O failures map to a
 * fixed string resource, and any other exception propagates to the collector. Nothing runs until
 * the flow is collected, and each collection repeats the request.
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
import ru.vallero.personalarea.data.dto.CounterIndicationsHistoryDto
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class CounterIndicationsHistoryUseCase(private val repository: CommonRepository) {
    operator fun invoke(
        accountId: String,
        counterId: String,
        from: String?,
        to: String?,
    ): Flow<Resource<CommonResponse<CounterIndicationsHistoryDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.counterIndicationsHistory(accountId, counterId, from, to)
            emit(Resource.Success(response))
        } catch (ex: HttpException) {
            ex.response()?.errorBody()?.let {
                try {
                    // The TypeToken subclass keeps the generic arguments that erasure would drop,
                    // so Gson can build the nested CommonError; Boolean serves as the payload type
                    // because only the error field is read.
                    val jType: Type =
                        object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val errorResponse = Gson().fromJson<CommonResponse<Boolean, CommonError>>(
                        it.string(),
                        jType,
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
