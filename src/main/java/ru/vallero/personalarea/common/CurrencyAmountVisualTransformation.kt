/*
 * Displays raw digits as a grouped currency amount with numberOfDecimals fraction digits and a
 * trailing " ₽", using the default locale's separators and zero digit. filter splits the input
 * into integer and fraction digits, builds the display string and returns it with one of two
 * OffsetMapping classes. One pins the cursor before the suffix, and the other maps each position
 * by counting non-digit characters.
 */
package ru.vallero.personalarea.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.max

/**
 * Visual transformation to format an amount in the following format:
 * A) If [numberOfDecimals] is 2, then: 10 -> 0.10; 100 -> 1.00; 1 000 -> 10.00; 10 000 -> 100.00. Etc.
 * B) If [numberOfDecimals] is 1, then: 10 -> 1.0; 100 -> 10.0; 1 000 -> 100.0; 10 000 -> 1 000.0. Etc.
 */
class CurrencyAmountVisualTransformation(private val fixedCursorAtTheEnd: Boolean = true, private val numberOfDecimals: Int = 2) :
    VisualTransformation {

    private val symbols = DecimalFormat().decimalFormatSymbols
    override fun filter(text: AnnotatedString): TransformedText {
        val thousandsSeparator = symbols.groupingSeparator
        val decimalSeparator = symbols.decimalSeparator
        val zeroDigit = symbols.zeroDigit
        // The integer digits are reversed, cut into groups of three and reversed back, so grouping
        // starts from the right: with two decimals, "1234567" gives "12,345" here when ',' is the
        // grouping separator.
        var intPart = text.text.dropLast(numberOfDecimals).reversed().chunked(3).joinToString(thousandsSeparator.toString()).reversed()
        // Input no longer than numberOfDecimals leaves this empty, so one zero digit is shown
        // instead.
        if (intPart.isEmpty()) intPart = zeroDigit.toString()
        val fractionPart = run {
            val part = text.text.takeLast(numberOfDecimals)
            // Short input is left-padded with zeros: "5" with two decimals becomes "05", so the
            // whole text reads "0.05 ₽".
            if (part.length != numberOfDecimals) {
                val needToAddZeros = numberOfDecimals - part.length
                List(needToAddZeros) { zeroDigit }.joinToString("") + part
            } else part
        }
        val formattedNumber = "$intPart$decimalSeparator$fractionPart ₽"
        val newText = AnnotatedString(formattedNumber, text.spanStyles, text.paragraphStyles)

        val offsetMapping = if (fixedCursorAtTheEnd) {
            // Minus 2 excludes " ₽", so any raw offset maps just past the last fraction digit and
            // any display offset maps to the raw end.
            FixedCursorOffsetMapping(
                contentLength = text.text.length,
                formattedContentLength = formattedNumber.length - 2
            )
        } else {
            MovableCursorOffsetMapping(
                unmaskedText = text.toString(),
                maskedText = newText.toString(),
                decimalDigits = numberOfDecimals
            )
        }

        return TransformedText(newText, offsetMapping)
    }

    private class MovableCursorOffsetMapping(
        private val unmaskedText: String,
        private val maskedText: String,
        private val decimalDigits: Int,
    ) : OffsetMapping {

        override fun originalToTransformed(offset: Int): Int {
            // Short input is right-aligned inside "0.0x ₽", so offsets are counted back from the
            // end of the masked text less the two characters of " ₽".
            if (unmaskedText.length <= decimalDigits) return maskedText.length - 2 - (unmaskedText.length - offset)
            // Longer input, e.g. raw "12345" shown as "123.45 ₽": offset 3 plus one separator
            // gives 4, just before "4".
            return offset + offsetMaskCount(offset, maskedText)
        }

        override fun transformedToOriginal(offset: Int): Int {
            if (unmaskedText.length <= decimalDigits) {
                val diff = maskedText.length - 2 - offset
                // Clamped at 0 because taps in the padded zeros or leading "0." lie before any raw
                // character, and at the end because taps in " ₽" lie after the last one.
                return max(unmaskedText.length - diff, 0).coerceAtMost(unmaskedText.length)
            }
            // Separators and suffix characters have no raw counterpart: offset 4 in "123.45 ₽"
            // passes one of them and maps to 3.
            val noneDigitCount = maskedText.take(offset).count { !it.isDigit() }
            return offset - noneDigitCount
        }

        /**
         * Counts non-digits while walking the display text until more than offset digits have been
         * passed. At the raw end the loop finishes, so all three non-digits of "123.45 ₽" are
         * counted, giving 5 + 3 = 8.
         */
        private fun offsetMaskCount(offset: Int, maskedText: String): Int {
            var noneDigitCount = 0
            var digitCount = 0
            for (i in maskedText.indices) {
                if (!maskedText[i].isDigit()) {
                    noneDigitCount++
                } else {
                    digitCount++
                }
                if (digitCount > offset) {
                    break
                }
            }
            return noneDigitCount
        }
    }

    private class FixedCursorOffsetMapping(
        private val contentLength: Int,
        private val formattedContentLength: Int,
    ) : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int = formattedContentLength
        override fun transformedToOriginal(offset: Int): Int = contentLength
    }
}
