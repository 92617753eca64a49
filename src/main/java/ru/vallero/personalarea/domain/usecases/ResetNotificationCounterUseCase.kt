/*
 * Wraps the repository call that resets notification counters in a cold flow. Collecting it emits
 * Loading, then one Success with the repository's response or one Error with a user-facing
 * message. Other exception types are not caught and reach the collector.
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

class ResetNotificationCounterUseCase(
    private val repository: CommonRepository
) {
    /**
     * Both counters are passed to the repository unchanged, nulls included, and nothing runs until
     * the flow is collected.
     */
    operator fun invoke(invoices: Int?, claims: Int?): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val item = repository.resetNotificationCounter(invoices, claims)
            emit(Resource.Success(item))
        } catch (e: HttpException) {
            if (e.response()?.errorBody() != null) {
                try {
                    // The body is read into a string once here, so parsing works only on this
                    // local copy.
                    val errorBodyJson = e.response()?.errorBody()?.string()
                    val itemsType = object: TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val response: CommonResponse<Boolean, CommonError> = Gson().fromJson(errorBodyJson, itemsType)
                    var errorExceptionMessage = response.error?.errorMessage
                    if (errorExceptionMessage == null) {
                        // A parsed body without an error message still yields an Error, with an
                        // empty message rather than the generic text.
                        errorExceptionMessage = ""
                    }
                    emit(Resource.Error(errorExceptionMessage))
                } catch (e: Exception) {
                    // An unreadable body or JSON that doesn't match the expected shape lands here,
                    // and the exception's own message or the generic unknown-error string is used
                    // instead.
                    emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            } else {
                emit(
                    Resource.Error(
                        e.localizedMessage
                            ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            }
        } catch (e: IOException) {
            // Connection-level failures map to one fixed message.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
