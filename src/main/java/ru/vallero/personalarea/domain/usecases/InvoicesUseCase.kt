/*
 * Runs the repository's invoices request for the from–to range inside a cold flow that reports
 * Loading, then either Success with the response or an Error message. The error text comes from
 * the server's JSON error body, or else from the exception or a string resource.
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
import ru.vallero.personalarea.data.dto.InvoicesListDto
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository
import java.io.IOException

class InvoicesUseCase(
    private val repository: CommonRepository
){
    operator fun invoke(from:String?, to:String?): Flow<Resource<CommonResponse<InvoicesListDto, CommonError>>> = flow{
        try {
            // Loading goes out before the suspending call, so a failed request yields Loading
            // followed by one Error.
            emit(Resource.Loading<CommonResponse<InvoicesListDto,CommonError>>())
            emit(Resource.Success<CommonResponse<InvoicesListDto,CommonError>>(repository.invoices(from, to)))
        } catch (e:HttpException){
            // Only the error part of the body is read, so the data type does not matter here
            e.response()?.errorBody()?.let { responseBody->
                try{
                    val gson = Gson()
                    val type = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    // If string() or parsing throws, the inner catch below supplies the message.
                    val errorResponse = gson.fromJson<CommonResponse<Boolean, CommonError>>(responseBody.string(), type)
                    // A body without an error object or message gives an Error with an empty
                    // string.
                    emit(Resource.Error(errorResponse.error?.errorMessage ?: ""))
                }catch (e:Exception){
                    emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            } ?: emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
        }
        catch (e: IOException){
            // Connection failures map to one fixed message; other exception types are not caught
            // and reach the collector.
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
