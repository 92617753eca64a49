/*
 * Runs the repository's account deletion as a cold Flow that reports progress and outcome as
 * Resource values. Each collection emits Loading, then either Success carrying the repository
 * response or one Error. HTTP failures become a message read from the JSON error body, and I/O
 * failures become a fixed string resource.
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
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class AccountDeleteUseCase(
    private val repository: CommonRepository
) {
    /**
     * Nothing runs until the flow is collected, and each new collection sends the delete request
     * again.
     */
    operator fun invoke(id: String): Flow<Resource<CommonResponse<Boolean, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())
                val accountDelete = repository.accountDelete(id)
                emit(Resource.Success(data = accountDelete))
            } catch (error: HttpException) {
                // The response or its error body can be null, in which case the elvis branch below
                // uses the exception's own message instead.
                val errorBody = error.response()?.errorBody()

                errorBody?.let {
                    try {
                        val responseType =
                            object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                        // string() consumes the body stream, so the body is read only once here; a
                        // payload without an error field gives an empty message.
                        val accountDelete: CommonResponse<Boolean, CommonError> =
                            Gson().fromJson(errorBody.string(), responseType)
                        emit(
                            Resource.Error(
                                message = (accountDelete.error?.errorMessage ?: "")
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
