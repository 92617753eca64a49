/*
 * Wraps a single appeal-submission call to CommonRepository in a cold Flow of Resource states.
 * Each collection emits Loading first, then exactly one Success with the repository's response or
 * one Error. An HttpException's message is taken from the server's JSON error body where possible.
 * An IOException becomes a localized "server not responding" string read through the application
 * context.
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
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.rdo.AppealAddRdo
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository

/**
 * The repository is the only dependency, and nothing runs until the returned flow is collected.
 */
class AppealAddUseCase(
    private val repository: CommonRepository
) {

    operator fun invoke(
        type: String,
        phone: String,
        lastName: String,
        firstName: String,
        secondName: String,
        question: String,
        id: String,
        fileData: AppealAddRdo.File?
    ):Flow<Resource<CommonResponse<Boolean, CommonError?>>> = flow {
        try {
            emit(Resource.Loading())
            // All arguments are passed through unchanged; if this call throws HttpException or
            // IOException, Success is never emitted.
            val result = repository.appealAdd(
                type,
                phone,
                lastName,
                firstName,
                secondName,
                question,
                id,
                fileData
            )
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            // response() may be null; the safe call then makes errorBody null as well, so both
            // cases fall into the first branch, which uses the exception's message or the
            // localized unknown-error string.
            val response = e.response()
            response.let {
                it?.errorBody().let { errorBody ->
                    if (it == null || errorBody == null) {
                        emit(
                            Resource.Error<CommonResponse<Boolean, CommonError>>(
                                e.localizedMessage ?: SakhaApplication
                                    .context.getString(R.string.error_unknown_error)
                            )
                        )
                    } else {
                        try {
                            // The TypeToken keeps the generic Boolean and CommonError types for
                            // Gson at runtime; string() consumes the body, so it is read once
                            // here, and any read or parse failure goes to the catch below.
                            val commonResponse = Gson().fromJson<CommonResponse<Boolean, CommonError?>>(
                                errorBody.string(),
                                object : TypeToken<CommonResponse<Boolean, CommonError?>>() {}.type
                            )
                            val errorMessage =
                                commonResponse.error?.errorMessage
                            // When the parsed body has no error object or no message, an empty
                            // message is emitted.
                            emit(
                                Resource.Error(errorMessage ?: "")
                            )
                        } catch (ex: Exception) {
                            emit(
                                Resource.Error<CommonResponse<Boolean, CommonError>>(
                                    ex.localizedMessage ?: SakhaApplication
                                        .context.getString(R.string.error_unknown_error)
                                )
                            )
                        }
                    }
                }

            }
        } catch (e: IOException) {
            // Exceptions other than HttpException and IOException are not caught here and reach
            // the collector.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
