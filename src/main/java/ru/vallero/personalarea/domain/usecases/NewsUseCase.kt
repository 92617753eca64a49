/*
 * Fetches news for the from–to range as a flow of Loading, then Success or Error. HTTP failures
 * are turned into a message taken from the server's error body, with the exception text or a
 * string resource as fallback.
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
import ru.vallero.personalarea.data.dto.NewsDto
import ru.vallero.personalarea.data.repository.CommonResponse
import ru.vallero.personalarea.domain.CommonRepository
import java.io.IOException

class NewsUseCase(
    private val repository: CommonRepository
){
    /**
     * Each collection sends a new request; exceptions other than HttpException and IOException
     * pass through to the collector.
     */
    operator fun invoke(from:String?, to:String?): Flow<Resource<CommonResponse<NewsDto, CommonError>>> = flow{
        try {
            emit(Resource.Loading<CommonResponse<NewsDto,CommonError>>())
            // The repository result is wrapped as it is, including any error part it carries.
            emit(Resource.Success<CommonResponse<NewsDto,CommonError>>(repository.news(from, to)))
        } catch (e:HttpException){
            // Only the error part of the body is read, so the data type does not matter here
            e.response()?.errorBody()?.let { responseBody->
                try{
                    val gson = Gson()
                    val type = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    // Parsing with the Boolean data type works because only the error field is
                    // used.
                    val errorResponse = gson.fromJson<CommonResponse<Boolean, CommonError>>(responseBody.string(), type)
                    emit(Resource.Error(errorResponse.error?.errorMessage ?: ""))
                }catch (e:Exception){
                    emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
                }
            } ?: emit(Resource.Error(e.localizedMessage ?: SakhaApplication.context.getString(R.string.error_unknown_error)))
        }
        catch (e: IOException){
            emit(Resource.Error(SakhaApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
