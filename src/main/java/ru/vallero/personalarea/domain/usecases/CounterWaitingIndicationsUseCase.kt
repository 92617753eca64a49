/*
 * Wraps the repository's waiting-indications call in a cold Flow that reports progress and outcome
 * as Resource values. Each collection emits Loading first, then either Success with the repository
 * response or one Error whose message comes from the server's error body, the exception, or a
 * string resource. Exceptions other than HTTP and I/O failures are not caught here and reach the
 * collector.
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
import ru.vallero.personalarea.data.dto.CounterWaitingIndicationsDto
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class CounterWaitingIndicationsUseCase(
    private val repository: CommonRepository
) {
    /**
     * accountId, from and to go to the repository unchanged; from and to may be null.
     */
    operator fun invoke(accountId: String, from: String?,to: String?): Flow<Resource<CommonResponse<CounterWaitingIndicationsDto, CommonError>>> = flow {

        try {

            emit(Resource.Loading())

            val remote = repository.counterWaitingIndications(accountId, from, to)
            emit(Resource.Success(remote))

        } catch (e: HttpException) {
            val errorBody = e.response()?.errorBody()
            if (errorBody != null) {
                try {
                    // The anonymous TypeToken subclass keeps the generic arguments so Gson can
                    // build CommonError; the data part is typed Boolean because only the error
                    // field is read.
                    val responseType = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val response = Gson().fromJson<CommonResponse<Boolean, CommonError>>(errorBody.string(), responseType)
                    emit(Resource.Error(message = response.error?.errorMessage ?: ""))
                } catch (e: Exception) {
                    emit(Resource.Error(message = e.localizedMessage
                        ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            } else {
                emit(Resource.Error(message = e.localizedMessage
                    ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
            }
        } catch (e: IOException) {
            emit(Resource.Error(message = SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }

    }
}
