/*
 * Fetches account information through the repository and exposes the request as a cold Flow of
 * Resource states. Each collection emits Loading, then Success with the repository response, or a
 * single Error. When the server answers with an HTTP error, its JSON error body is parsed with
 * Gson only to pull out the error message. Transport failures map to a fixed "server not
 * responding" string resource.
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
import ru.vallero.personalarea.data.dto.AccountInfoDto
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class AccountInfoUseCase(
    private val repository: CommonRepository
) {
    /**
     * The flow body runs on every collection, so collecting it twice issues two requests.
     */
    operator fun invoke(id: String): Flow<Resource<CommonResponse<AccountInfoDto, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())
                val accountInfo = repository.accountInfo(id = id)
                emit(Resource.Success(data = accountInfo))
            } catch (error: HttpException) {
                // If the response or its error body is null, control skips to the elvis branch
                // that reports the HttpException's own message.
                val errorBody = error.response()?.errorBody()

                errorBody?.let {
                    try {
                        val responseType =
                            object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type

                        // Only error.errorMessage of the parsed object is read; when the error
                        // field is absent the emitted message is an empty string.
                        val accountInfo: CommonResponse<AccountInfoDto, CommonError> =
                            Gson().fromJson(errorBody.string(), responseType)

                        emit(
                            Resource.Error(
                                message = (accountInfo.error?.errorMessage ?: "")
                            )
                        )
                    } catch (e: java.lang.Exception) {
                        emit(
                            Resource.Error(
                                message = (e.localizedMessage
                                    ?: SakhaApplication.context.getString(R.string.error_unknown_error))
                            )
                        )
                    }
                } ?: emit(
                    Resource.Error(
                        message = (error.localizedMessage
                            ?: SakhaApplication.context.getString(R.string.error_unknown_error))
                    )
                )
            } catch (e: IOException) {
                emit(
                    Resource.Error(
                        message = SakhaApplication.context.getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }
}
