/*
 * Fetches a file body by numeric id through the repository and exposes the call as a cold Flow of
 * Resource values: Loading, then Success carrying the raw ResponseBody, or one Error. For an HTTP
 * failure the message comes from the server's JSON error body, else from the exception text, else
 * from a string resource; other exception types propagate to the collector.
 */
package ru.vallero.personalarea.domain.usecases

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.HttpException
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository
import java.io.IOException

class GetFileUseCase(private val repository: CommonRepository) {

    operator fun invoke(id: Long): Flow<Resource<ResponseBody>> =
        flow {
            try {
                emit(Resource.Loading())
                val responseBody = repository.getFile(id)
                // The ResponseBody is handed on unread, so the collector must consume and close
                // it, and it can be read only once.
                emit(Resource.Success(responseBody))
            } catch (e: HttpException) {
                // Prefer the server's error message from the error body, if there is one
                e.response()?.errorBody()?.let {
                    try {
                        val errorType = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                        // string() reads the whole error body, so the body is consumed here and
                        // cannot be read again.
                        val errorObj = Gson().fromJson<CommonResponse<Boolean, CommonError>>(
                            it.string(),
                            errorType
                        )
                        emit(
                            Resource.Error(
                                message = errorObj.error?.errorMessage ?: ""
                            )
                        )
                    } catch (ex: Exception) {
                        // Parse failures show the parser's message, or the unknown-error string
                        // when that message is null.
                        emit(
                            Resource.Error(
                                message = ex.localizedMessage
                                    ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                            )
                        )
                    }
                } ?: emit(
                    Resource.Error(
                        message = e.localizedMessage
                            ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                // Network failures that produced no HTTP response map to the server-not-responding
                // message.
                emit(
                    Resource.Error(
                        message = SakhaApplication.context.getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }
}
