/*
 * Fetches one appeal's details by id through CommonRepository and exposes the outcome as a cold
 * Flow of Resource states. Each collection emits Loading, then Success with the repository
 * response or a single Error. An HTTP error body is parsed for its error message, falling back to
 * the exception message or a localized string.
 */
package ru.vallero.personalarea.domain.usecases

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Resource
import ru.vallero.personalarea.data.dto.AppealInfoDto
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

class AppealInfoUseCase(
    private val repository: CommonRepository
) {

    /**
     * The id is passed to the repository unchanged, and the request is made again on every
     * collection.
     */
    operator fun invoke(id: Long): Flow<Resource<CommonResponse<AppealInfoDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val result = repository.appealInfo(id)
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            // A null response leaves errorBody null as well, so both cases take the first branch
            // below.
            val response = e.response()
            response.let {
                it?.errorBody().let { errorBody ->
                    if (it == null || errorBody == null) {
                        emit(
                            Resource.Error<CommonResponse<AppealInfoDto, CommonError>>(
                                e.localizedMessage ?: SakhaApplication
                                    .context.getString(R.string.error_unknown_error)
                            )
                        )
                    } else {
                        try {
                            // The error body is decoded with Boolean as its data type rather than
                            // AppealInfoDto; only the error field is read from the result.
                            val commonResponse = Gson().fromJson<CommonResponse<Boolean, CommonError?>>(
                                errorBody.string(),
                                object : TypeToken<CommonResponse<Boolean, CommonError?>>() {}.type
                            )
                            val errorMessage =
                                commonResponse.error?.errorMessage
                            emit(
                                Resource.Error(errorMessage ?: "")
                            )
                        } catch (ex: Exception) {
                            // A failure reading or parsing the body falls back to that exception's
                            // message or the unknown-error string.
                            emit(
                                Resource.Error<CommonResponse<AppealInfoDto, CommonError>>(
                                    ex.localizedMessage ?: SakhaApplication
                                        .context.getString(R.string.error_unknown_error)
                                )
                            )
                        }
                    }
                }

            }
        } catch (e: IOException) {
            // An IOException from the repository call is reported with a fixed localized message
            // instead of its own text.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
