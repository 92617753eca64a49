/*
 * Formats epoch times as text, returning an empty string for the Constants.wrongDate sentinel
 * instead of a date.
 */
package ru.vallero.personalarea.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.vallero.personalarea.common.Constants

fun Long.shortDate(isMilliseconds: Boolean = false): String {
    return if (this == Constants.wrongDate) {
        ""
    } else {
        // Seconds are scaled by 1000 to the milliseconds Date expects. dateUsingPattern always
        // assumes seconds.
        return SimpleDateFormat(Constants.datePattern, Locale.US).format(Date(this * if (isMilliseconds) 1 else 1000))
    }
}

fun Long.dateUsingPattern(pattern: String): String {
    return if (this == Constants.wrongDate) {
        ""
    } else {
        return SimpleDateFormat(pattern, Constants.russianLocale).format(Date(this * 1000L))
    }
}
