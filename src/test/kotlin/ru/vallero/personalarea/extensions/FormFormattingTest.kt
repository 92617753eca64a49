/*
 * Plain JUnit checks, with no Robolectric runner, of the string, number and date extensions and
 * the phone-mask visual transformation used by form fields.
 */
package ru.vallero.personalarea.extensions

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.MaskVisualTransformation

class FormFormattingTest {

    @Test
    fun phoneMaskForcesSevenAndStopsAfterLastDigit() {
        // The leading 8 comes out as the mask's +7. Formatting stops after the last input digit,
        // so "8999" ends at "+7 (999". Non-digits in the input are skipped, and getDigits keeps
        // every digit, including the 7.
        assertEquals("+7 (999) 123-45-67", "89991234567".applyMask(Constants.phoneMask))
        assertEquals("+7 (999", "8999".applyMask(Constants.phoneMask))
        assertEquals("12.34", "1a2-34".applyMask("##.##"))
        assertEquals("79991234567", "+7 (999) 123-45-67".getDigits())
    }

    @Test
    fun phoneFieldShowsMaskAndMapsCaret() {
        val transformed = MaskVisualTransformation(Constants.phoneMask).filter(AnnotatedString("89991234567"))
        assertEquals("+7 (999) 123-45-67", transformed.text.text)
        // Four typed digits map to caret 7, the length of "+7 (999". The mapping works back the
        // same way, and all 11 digits map to 18, the full masked length.
        assertEquals(7, transformed.offsetMapping.originalToTransformed(4))
        assertEquals(4, transformed.offsetMapping.transformedToOriginal(7))
        assertEquals(18, transformed.offsetMapping.originalToTransformed(11))
    }

    @Test
    fun datesParseAtMoscowMidnightAndFormatFromSecondsOrMillis() {
        // Parsing gives midnight at UTC+3, three hours before UTC midnight. A value twelve hours
        // later, in seconds or in milliseconds with isMilliseconds, formats back to the same day.
        // Constants.wrongDate formats to an empty string.
        assertEquals(1704056400L, "01.01.2024".timestamp(Constants.datePattern))
        assertEquals("01.01.2024", 1704099600L.shortDate())
        assertEquals("01.01.2024", 1704099600000L.shortDate(isMilliseconds = true))
        assertEquals("", Constants.wrongDate.shortDate())
        assertEquals("", Constants.wrongDate.dateUsingPattern("d MMMM yyyy"))
    }

    @Test
    fun amountsUseRussianCurrencyFormat() {
        // Locale formatting may separate groups with a no-break or a narrow no-break space, so
        // both are turned into plain spaces before comparing.
        assertEquals("1 234,50 ₽", 1234.5.toCurrency().replace('\u00A0', ' ').replace('\u202F', ' '))
    }
}
