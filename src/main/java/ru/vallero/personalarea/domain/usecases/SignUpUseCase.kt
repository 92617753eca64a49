/*
 * Sends the registration form fields to the repository inside a cold Flow, which emits Loading and
 * then Success with the SignUpDto response, or Error with a message. Failures are handled as in
 * the SMS validation flow. An HTTP error body is parsed for the server's message. If it can't be
 * parsed, the exception's message or a generic string is used. I/O failures give a fixed "not
 * responding" text.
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
import ru.vallero.personalarea.data.dto.SignUpDto
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository
import java.io.IOException

class SignUpUseCase(
    private val repository: CommonRepository
) {

    operator fun invoke(
        lastName: String,
        firstName: String,
        surName: String,
        phone: String,
        email: String,
        password: String
    ): Flow<Resource<CommonResponse<SignUpDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // The surName parameter is passed to the repository as secondName.
            val result = repository.signUp(
                lastName = lastName,
                firstName =  firstName,
                secondName = surName,
                phone = phone,
                email = email,
                password = password
            )
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            // The server reports the failure reason in the error body
            e.response()?.errorBody()?.let {
                try {
                    val gson = Gson()
                    // The error body is parsed with Boolean as the data type, and only its error
                    // part is read afterwards.
                    val type = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val errorResponse: CommonResponse<Boolean, CommonError> = gson.fromJson(it.string(), type)
                    // If the error object or its message is missing, an empty string is emitted.
                    val errorMessage = errorResponse.error?.errorMessage ?: ""
                    emit(Resource.Error(errorMessage))
                } catch (e: Exception) {
                    // The shadowing e is the parse exception, not the HttpException.
                    emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            } ?: emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
