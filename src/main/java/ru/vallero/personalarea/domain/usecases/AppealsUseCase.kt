/*
 * Loads appeals for an optional range as a cold Flow of Loading, then Success or Error. The from
 * and to bounds go to the repository unchanged, nulls included. HTTP errors yield the message from
 * the server's JSON error body, or the exception text when the body cannot be read or parsed.
 * Network failures yield a fixed localized message, and other exceptions reach the collector.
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
import ru.vallero.personalarea.data.dto.AppealsListDto
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class AppealsUseCase(
    private val repository: CommonRepository
) {

    /**
     * Each collection issues a new request with the same bounds.
     */
    operator fun invoke(
        from: String?,
        to: String?
    ): Flow<Resource<CommonResponse<AppealsListDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val appeals = repository.appeals(from, to)

            emit(Resource.Success(appeals))
        } catch (e: HttpException) {
            // Only an absent response or error body falls to the elvis branch, since emit inside
            // let returns Unit.
            e.response()?.errorBody()?.let { error ->
                try {
                    // This is an empty string when the parsed response lacks an error or its
                    // message.
                    val errorMessage =
                        Gson().fromJson<CommonResponse<Boolean, CommonError>>(
                            error.string(),
                            AppealsResponseType().type
                        ).error?.errorMessage ?: ""
                    emit(Resource.Error(errorMessage))
                } catch (e: Exception) {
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
            emit(
                Resource.Error(
                    SakhaApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}
