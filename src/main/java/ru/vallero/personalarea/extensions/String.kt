/*
 * Helpers for hashing, date parsing, digit extraction, mask formatting and currency text. Dates
 * use a fixed UTC+3 offset and currency uses Constants.russianLocale, not device settings.
 */
package ru.vallero.personalarea.extensions

import java.security.MessageDigest
import java.text.NumberFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import ru.vallero.personalarea.common.Constants

fun String.md5(): String {
    return hashString(this, "MD5")
}

fun String.sha256(): String {
    return hashString(this, "SHA-256")
}

private fun hashString(input: String, algorithm: String): String {
    return MessageDigest
        .getInstance(algorithm)
        .digest(input.toByteArray())
        .fold("", { str, it -> str + "%02x".format(it) })
}

fun String.timestamp(pattern: String): Long {
    val localDate = LocalDate.parse(this, DateTimeFormatter.ofPattern(pattern))
    // The date is taken at midnight in UTC+3 and returned as epoch seconds. A string that does not
    // fit the pattern throws DateTimeParseException.
    return localDate.atStartOfDay(ZoneOffset.of("+3")).toInstant().epochSecond
}

fun String.toNumericString(): String {
    val sb = StringBuilder()
    for (character in this) {
        if (character.isDigit()) sb.append(character)
    }
    return sb.toString()
}

fun String.getDigits(): String {
    val sb = StringBuilder()
    for (character in this) {
        if (character.isDigit()) sb.append(character)
    }
    return sb.toString()
}

/**
 * Fills each '#' of the mask with the next digit of this string and copies other mask characters
 * as they are, while non-digits in the input are dropped. Output stops right after the last digit
 * is used, so later mask characters are not appended. Digits beyond the '#' count are ignored, and
 * input with no digits gives an empty string.
 */
fun String.applyMask(mask: String): String {
    val digits = mutableListOf<Char>()
    val nonDigits = mutableListOf<Char>()
    for (char in this.toCharArray()) {
        if (char.isDigit()) {
            digits.add(char)
        } else {
            nonDigits.add(char)
        }
    }

    val result = StringBuilder()
    if (digits.isNotEmpty()) {
        var numberIndex = 0
        for (maskCharacter in mask) {
            if (maskCharacter == '#') {
                result.append(
                    if (mask == Constants.phoneMask) {
                        if (numberIndex == 0) {
                            '7'
                        } else {
                            digits[numberIndex]
                        }
                    } else {
                        digits[numberIndex]
                    }
                )
                numberIndex++
                if (numberIndex >= digits.size) {
                    break
                }
            } else {
                result.append(maskCharacter)
            }
        }
    }
    return result.toString()
}

fun Double.toCurrency(): String {
    // The currency symbol, grouping and decimal separator come from Constants.russianLocale.
    return NumberFormat.getCurrencyInstance(Constants.russianLocale).format(this)
}

fun Float.toCurrency(): String {
    return NumberFormat.getCurrencyInstance(Constants.russianLocale).format(this.toDouble())
}
