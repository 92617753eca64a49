/*
 * Wraps the password-change request in a cold Flow. The flow emits Loading first, then either
 * Success with the repository's response or one Error carrying a message. The request runs only
 * when the flow is collected, and it runs again on every collection. On an HTTP failure the
 * message comes from the server's JSON error body. If that body is missing or cannot be parsed,
 * the exception text or an unknown-error string is used. I/O failures become a "server not
 * responded" string.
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

/**
 * Смена пароля
 */
class ChangePasswordUseCase(
    private val commonRepository: CommonRepository
) {
    operator fun invoke(
        password: String,
        newPassword: String,
        repeatPassword: String
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow{
        try {
            emit(Resource.Loading())
            val response = commonRepository.changePassword(password,newPassword, repeatPassword)
            // Success wraps the whole CommonResponse, so an error part sent inside a successful
            // HTTP reply still arrives here as Success.
            emit(Resource.Success(data = response))
        } catch (e: HttpException){
            val errorBody = e.response()?.errorBody()
            if (errorBody != null) {
                try {
                    // The anonymous TypeToken subclass keeps the generic arguments at runtime, so
                    // Gson can build the nested CommonError.
                    val type = object : TypeToken<CommonResponse<Boolean?, CommonError?>>() {}.type
                    val errorResponse =
                        Gson().fromJson<CommonResponse<Boolean, CommonError>>(errorBody.string(), type)
                    emit(Resource.Error(message = errorResponse.error?.errorMessage ?: ""))
                } catch (e: Exception){
                    emit(Resource.Error(message = e.localizedMessage?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            } else {
                emit(Resource.Error(message = e.localizedMessage?: SakhaApplication.context.getString(R.string.error_unknown_error)))
            }
        } catch (e: IOException) {
            emit(
                Resource.Error(
                message = SakhaApplication.context.getString(R.string.error_server_is_not_responded)
            )
            )
        }
    }
}
