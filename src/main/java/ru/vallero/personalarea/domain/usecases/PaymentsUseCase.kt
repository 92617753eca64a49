/*
 * Turns one payments request for an id and optional date bounds into a Flow of Resource states:
 * Loading first, then Success with the repository response or a single Error. HttpException and
 * IOException become Error values; any other exception reaches the collector.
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
import ru.vallero.personalarea.data.dto.PaymentsDto
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

@Suppress("unused", "DEPRECATION")
class PaymentsUseCase (private val repository: CommonRepository){

    /**
     * The flow is cold, so each collection calls the repository again; from and to are passed on
     * as given, including null.
     */
    operator fun invoke(id: String, from: String?, to: String?): Flow<Resource<CommonResponse<PaymentsDto?, CommonError?>>> = flow{
        emit(Resource.Loading())
        try {
            val response = repository.payments(id, from, to)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // The error body is parsed only when present; without it, the exception's own message
            // is used.
            val errorResponse = e.response()?.errorBody()
            if (errorResponse != null) {
                try {
                    // The TypeToken keeps the generic arguments through erasure; Boolean is used
                    // as the data type because only the error field is read.
                    val type = object :
                        TypeToken<CommonResponse<Boolean, CommonError?>>() {}.type
                    val errorResponseFromAPI: CommonResponse<Boolean, CommonError?> = Gson().fromJson(
                        errorResponse.string(),
                        type
                    )
                    // A missing error object or message yields an Error with an empty string
                    // rather than the unknown-error resource.
                    val errorMessage = errorResponseFromAPI.error?.errorMessage ?: ""
                    emit(Resource.Error(errorMessage))
                }catch (ex:Exception){
                    emit(
                        Resource.Error(
                            ex.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                        )
                    )
                }
            } else {
                emit(
                    Resource.Error(
                        e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            }
        } catch (e: IOException) {
            // Network failures such as a lost connection get a fixed not-responding message.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
