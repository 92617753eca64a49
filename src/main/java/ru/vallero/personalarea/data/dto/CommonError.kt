/*
 * Carries an error code and its texts, and builds one display string from them.
 */
package ru.vallero.personalarea.data.dto

import ru.vallero.personalarea.common.Constants

/**
 * errorMessage starts with message when code equals Constants.VERSION_IS_OUTDATED_CODE, and with
 * description otherwise. A space follows, then a newline and the comma-joined data items when
 * there are any. For example, description "Bad" with data ["a","b"] gives "Bad \na, b".
 */
data class CommonError(
    val code: Int = Constants.FAILURE,
    val description: String = "",
    val title: String = "",
    val message: String = "",
    val data: ArrayList<String>? = null
) {
    // The generic "input parameter error" phrase is stripped from the shown text
    val errorMessage: String
        get() = "${
            (if(code == Constants.VERSION_IS_OUTDATED_CODE) message else description)
        } ${
            (data?.joinToString(", ") ?: "").let {
                if (it.isNotBlank()) "\n" else ""
            } + "${data?.joinToString(", ") ?: ""}"
        }".replace(
            "\u041e\u0448\u0438\u0431\u043a\u0430 \u0432\u0445\u043e\u0434\u044f\u0449\u0438\u0445 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u043e\u0432",
            ""
        )
}
