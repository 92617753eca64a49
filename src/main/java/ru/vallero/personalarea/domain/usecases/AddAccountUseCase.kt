/*
 * Sends an add-account request for the given account code and personal code, and exposes the
 * outcome as a cold Flow of Resource values. The flow emits Loading, then either Success with the
 * repository's Boolean response or Error with a message. Failures are mapped the same way as for
 * the accounts list: the server's error JSON first, then the exception text, then fixed resource
 * strings.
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

class AddAccountUseCase (
    private val repository: CommonRepository
) {
    operator fun invoke(accountCode: Long, personalCode: String): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.accountAdd(accountCode, personalCode)
            emit(Resource.Success(response))
        } catch(e: HttpException) {
            // OkHttp's error body can be read only once, and body.string() below consumes it.
            val body = e.response()?.errorBody()

            if(body == null) {
                emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
            } else {
                try {
                    val itemType = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val errorResponse: CommonResponse<Boolean, CommonError> = Gson().fromJson(body.string(), itemType)
                    // If the parsed body has no error object or no errorMessage, the Error carries
                    // no text.
                    emit(Resource.Error(errorResponse.error?.errorMessage ?: ""))
                } catch(e: Exception) {
                    // This branch handles malformed or non-JSON error bodies.
                    emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            }
        } catch(e: IOException) {
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
