/*
 * Fetches reminder strings from the repository as a Flow of Resource states, with the same error
 * handling as the payments request: Loading, then Success or one Error.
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

class ReminderToAddValueUseCase (private val repository: CommonRepository){
    /**
     * Takes no arguments; each collection performs a fresh repository call.
     */
    operator fun invoke(): Flow<Resource<CommonResponse<List<String>,CommonError?>>> = flow{
        emit(Resource.Loading())
        try {
            val response = repository.reminderToAddValue()
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // A null error body, or a null response, falls back to the exception message or the
            // unknown-error string.
            val errorResponse = e.response()?.errorBody()
            if (errorResponse!=null){
                try {
                    // The error body is decoded with a Boolean data type since only its error
                    // field is used; malformed JSON lands in the inner catch.
                    val type = object : TypeToken<CommonResponse<Boolean, CommonError?>>() {}.type
                    val errorResponseFromAPI: CommonResponse<Boolean,CommonError?> = Gson().fromJson(errorResponse.string(), type)
                    // An absent message produces an Error carrying an empty string.
                    emit(Resource.Error(errorResponseFromAPI.error?.errorMessage ?: ""))
                }catch (ex:Exception){
                    emit(
                        Resource.Error(
                            ex.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                        )
                    )
                }
            }else{
                emit(
                    Resource.Error(
                        e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            }
        } catch (e: IOException) {
            // IOException covers transport failures and maps to the not-responding message.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
