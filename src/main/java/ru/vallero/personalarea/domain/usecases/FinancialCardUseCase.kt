/*
 * Runs the repository's financial card request inside a cold Flow and reports it as Resource
 * values: Loading first, then Success with the response or a single Error. HTTP failures take
 * their message from the server's JSON error body when it parses, I/O failures use a fixed string
 * resource, and other exceptions reach the collector.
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
import ru.vallero.personalarea.data.dto.FinancialCardDto
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository
import java.io.IOException

class FinancialCardUseCase(private val repository: CommonRepository) {

    /**
     * Nothing runs until the flow is collected, and each collection repeats the request, passing
     * from and to through as given, including null.
     */
    operator fun invoke(id: String, from: String?, to: String?): Flow<Resource<CommonResponse<FinancialCardDto, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())
                val response = repository.financialCard(id, from, to)
                emit(Resource.Success(response))
            } catch (e: HttpException) {
                // Prefer the server's error message from the error body, if there is one
                e.response()?.errorBody()?.let {
                    try {
                        // The anonymous TypeToken keeps the generic arguments at run time so Gson
                        // can build the nested CommonError; only its error field is read.
                        val errorType = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                        val errorObj = Gson().fromJson<CommonResponse<Boolean, CommonError>>(
                            it.string(),
                            errorType
                        )
                        // A body with no error object gives an empty message, not the fallback
                        // string.
                        emit(
                            Resource.Error(
                                message = errorObj.error?.errorMessage ?: ""
                            )
                        )
                    } catch (ex: Exception) {
                        // This is the fallback when the body is not JSON of that shape.
                        emit(
                            Resource.Error(
                                message = ex.localizedMessage
                                    ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                            )
                        )
                    }
                } ?: emit(
                    Resource.Error(
                        message = e.localizedMessage
                            ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                emit(
                    Resource.Error(
                        message = SakhaApplication.context.getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }
}
