/*
 * Wraps the repository's appeal-types call in a cold Flow that reports progress and then either
 * the result or a readable error message. Each collection emits Loading first, then Success with
 * the repository response. An HTTP failure becomes Error by parsing the server's JSON error body,
 * and a network failure becomes a fixed localized message. Exceptions of other types are not
 * caught and reach the collector.
 */
package ru.vallero.personalarea.domain.usecases

import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.dto.AppealTypesListDto
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class AppealTypesUseCase(
    private val repository: CommonRepository
) {

    /**
     * Nothing runs until the Flow is collected, and each collection repeats the request.
     */
    operator fun invoke():
            Flow<Resource<CommonResponse<AppealTypesListDto, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())
                val appealTypes = repository.appealTypes()

                emit(Resource.Success(appealTypes))
            } catch (e: HttpException) {
                // The let block always yields Unit, so the fallback below runs only when there is
                // no response or no error body.
                e.response()?.errorBody()?.let { error ->
                    try {
                        // A missing error object or message yields an empty string rather than the
                        // unknown-error text.
                        val errorMessage =
                            Gson().fromJson<CommonResponse<Boolean, CommonError>>(
                                error.string(),
                                AppealTypesResponseType().type
                            ).error?.errorMessage ?: ""
                        emit(Resource.Error(errorMessage))
                    } catch (e: Exception) {
                        // Reached when reading or parsing the body fails, including a body that
                        // parses to null.
                        emit(
                            Resource.Error(
                                e.localizedMessage
                                    ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                            )
                        )
                    }
                } ?: emit(
                    Resource.Error(
                        e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                // Connection and read failures carry no server message, so a fixed string is shown
                // instead.
                emit(
                    Resource.Error(
                        SakhaApplication.context.getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }
}
