/*
 * Supplies Gson the full generic type for parsing appeal-type error bodies, which erasure would
 * otherwise lose.
 */
package ru.vallero.personalarea.domain.usecases

import com.google.gson.reflect.TypeToken
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.repository.CommonResponse

class AppealTypesResponseType : TypeToken<CommonResponse<Boolean, CommonError>>()
