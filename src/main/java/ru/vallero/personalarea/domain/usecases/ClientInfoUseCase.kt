/*
 * Fetches client information as a cold Flow that emits Loading, then Success with the repository
 * response or one Error with a message. Failures are handled the same way as in the password use
 * case. An HttpException body is decoded with Gson, and its error part supplies the text. A
 * missing or unreadable body falls back to the exception message or an unknown-error string. I/O
 * failures give a "server not responded" string.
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
import ru.vallero.personalarea.data.dto.ClientInfoDto
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository
import java.io.IOException

/**
 * Получение информации о пользователе
 */
class ClientInfoUseCase(
    private val repository: CommonRepository
) {
    operator fun invoke(): Flow<Resource<CommonResponse<ClientInfoDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.clientInfo()
            // The CommonResponse is passed on unchanged, so callers must still check its error
            // part themselves.
            emit(Resource.Success(data = response))
        } catch (e: HttpException){
            val errorBody = e.response()?.errorBody()
            if (errorBody != null) {
                try {
                    // Only the error part is needed here, so the data type is given as Boolean
                    // rather than ClientInfoDto. An error body whose data field has another shape
                    // can make Gson throw, which sends control to the catch below.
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
