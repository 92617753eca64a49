/*
 * Fetches the counters list for one id as a cold Flow of Resource states. Each collection emits
 * Loading, then Success with the repository response, or one Error built from the HTTP error body,
 * the exception message, or a string resource.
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
import ru.vallero.personalarea.data.dto.CountersListDto
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class CountersUseCase(
    private val repository: CommonRepository
) {
    operator fun invoke(id: String): Flow<Resource<CommonResponse<CountersListDto, CommonError>>> = flow {

        try {

            emit(Resource.Loading())

            val remote = repository.counters(id)
            emit(Resource.Success(remote))

        } catch (e: HttpException) {
            val errorBody = e.response()?.errorBody()
            if (errorBody != null) {
                try {
                    val responseType = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val response = Gson().fromJson<CommonResponse<Boolean, CommonError>>(errorBody.string(), responseType)
                    // A parsed body with no error object yields an empty message, not the
                    // unknown-error text.
                    emit(Resource.Error(message = response.error?.errorMessage ?: ""))
                } catch (e: Exception) {
                    emit(Resource.Error(message = e.localizedMessage
                        ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            } else {
                // Reached when the HTTP response has no error body; the resource text is used only
                // if the exception has no message.
                emit(Resource.Error(message = e.localizedMessage
                    ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
            }
        } catch (e: IOException) {
            // Connection-level failures get a fixed message, and the exception's own details are
            // dropped.
            emit(Resource.Error(message = SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }

    }
}
