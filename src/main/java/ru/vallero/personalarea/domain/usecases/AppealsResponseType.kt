/*
 * Supplies Gson the full generic type for parsing appeals-list error bodies, which erasure would
 * otherwise lose.
 */
package ru.vallero.personalarea.domain.usecases

import com.google.gson.reflect.TypeToken
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse

class AppealsResponseType : TypeToken<CommonResponse<Boolean, CommonError>>()
