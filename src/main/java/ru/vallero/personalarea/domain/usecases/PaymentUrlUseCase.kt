/*
 * Requests a payment URL for the given id and exposes the outcome as a cold Flow: Loading, then
 * Success carrying the whole response, or one Error. Errors are handled as in the notification
 * counter case: the server's JSON error body is read first, the exception message or a localized
 * fallback is used otherwise, and I/O failures get a fixed message.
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
import ru.vallero.personalarea.data.dto.PaymentUrlDto
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class PaymentUrlUseCase(private val repository: CommonRepository) {

    /**
     * The id goes to the repository unchanged, and the request is repeated on every collection.
     */
    operator fun invoke(id: String): Flow<Resource<CommonResponse<PaymentUrlDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val paymentUrlResponse = repository.paymentUrl(id)
            emit(Resource.Success(paymentUrlResponse))
        } catch (e: HttpException) {
            // With no error body there is nothing to parse, so the exception's message is used
            // instead.
            val errorBody = e.response()?.errorBody()
            if (errorBody == null) {
                emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
            } else {
                try {
                    val type = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    // string() consumes the body stream, so it can be read only this once.
                    val commonResponse: CommonResponse<Boolean, CommonError> = Gson().fromJson(errorBody.string(), type)
                    // A missing error object or message yields an Error with an empty string, not
                    // the fallback text.
                    val errorMessage = commonResponse.error?.errorMessage ?: ""
                    emit(Resource.Error(errorMessage))
                } catch (parseException: Exception) {
                    // Malformed or non-JSON error bodies end up here.
                    emit(Resource.Error(parseException.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            }
        } catch (e: IOException) {
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }

}
