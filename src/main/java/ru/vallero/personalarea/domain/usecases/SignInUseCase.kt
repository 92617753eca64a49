/*
 * Turns a phone-and-password sign-in through the repository into a Flow of Resource values. The
 * flow emits Loading, then Success holding the String-typed response, or one Error whose message
 * is chosen by failure kind. Server error bodies are decoded as JSON for their message. An
 * unreadable body, a missing body and a network failure each fall back to a different text.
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

class SignInUseCase(private val repository: CommonRepository) {
    /**
     * Collecting the flow starts the sign-in call; a second collection sends the credentials
     * again.
     */
    operator fun invoke(phone: String, password: String) : Flow<Resource<CommonResponse<String, CommonError>>> = flow {
        try {
            emit(Resource.Loading<CommonResponse<String, CommonError>>())
            val signInResponse = repository.signInCredentials(phone, password);
            emit(Resource.Success(signInResponse))
        } catch (httpEx: HttpException) {
            val errorBody = httpEx.response()?.errorBody()
            // With no error body, the exception's message is used; when that is null, the
            // unknown-error string from resources is used.
            if (errorBody == null)  emit(Resource.Error(httpEx.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
            else {
                try {
                    // Only the error part of the body is read, so it is parsed with the
                    // Boolean-typed response shape, not the String shape used on success.
                    val commonError: CommonResponse<Boolean, CommonError> = Gson().fromJson(errorBody.string(), object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type);
                    // A body that parses but lacks an error message yields Error with an empty
                    // string.
                    emit(Resource.Error(commonError.error?.errorMessage ?: ""))
                } catch (ex: Exception) {
                    // Any failure while reading or parsing the body becomes Error too, keeping
                    // every HTTP failure inside the flow.
                    emit(Resource.Error(ex.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            }
        } catch (ex: IOException) {
            // Connection failures produce the localized server-not-responding message no matter
            // what the IOException says.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
