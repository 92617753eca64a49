/*
 * Wraps the repository's accounts request in a cold Flow that reports progress as Resource values:
 * first Loading, then either Success with the repository's response or Error with a message. HTTP
 * failures are turned into messages by parsing the JSON error body. Network I/O failures get a
 * fixed resource string. Each new collection of the flow runs the request again.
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
import ru.vallero.personalarea.data.dto.AccountsListDto
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class AccountsUseCase (
    private val repository: CommonRepository
) {
    operator fun invoke(): Flow<Resource<CommonResponse<AccountsListDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val accounts = repository.accounts()
            emit(Resource.Success(accounts))
        } catch(e: HttpException) {
            // A missing error body falls back to the exception's own message, then to the generic
            // unknown-error string.
            val body = e.response()?.errorBody()

            if(body == null) {
                emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
            } else {
                try {
                    // The error body is parsed with Boolean as the data type, not AccountsListDto,
                    // because only the error field is read. The anonymous TypeToken subclass keeps
                    // the generic arguments that Gson needs.
                    val itemType = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val errorResponse: CommonResponse<Boolean, CommonError> = Gson().fromJson(body.string(), itemType)
                    emit(Resource.Error(errorResponse.error?.errorMessage ?: ""))
                } catch(e: Exception) {
                    emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            }
        } catch(e: IOException) {
            // Connection failures surface as IOException here. Exceptions of other types are not
            // caught and reach the collector.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
