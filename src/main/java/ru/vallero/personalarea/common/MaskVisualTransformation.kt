/*
 * Formats input through a mask in which '#' marks a slot for one typed character and every other
 * character is copied literally. filter walks the input and emits any pending literals before each
 * character. offsetTranslator maps cursor positions by counting '#' slots.
 */
package ru.vallero.personalarea.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class MaskVisualTransformation(private val mask: String): VisualTransformation {
    private val specialSymbolsIndices = mask.indices.filter { mask[it] != '#' }

    override fun filter(text: AnnotatedString): TransformedText {
        var out = ""
        var maskIndex = 0
        // Literals are emitted only ahead of a typed character, so trailing ones stay hidden: mask
        // "##-##" with input "123" shows "12-3".
        text.forEach { char ->
            while (specialSymbolsIndices.contains(maskIndex)) {
                out += mask[maskIndex]
                maskIndex++
            }
            // The phone mask always shows 7 in the first input position
            if (mask == Constants.phoneMask && maskIndex == 1) {
               out += '7'
            } else {
                out += char
            }

            maskIndex++
        }
        return TransformedText(AnnotatedString(out), offsetTranslator())
    }

    private fun offsetTranslator() = object : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int {
            var offset = kotlin.math.abs(offset)
            if (offset == 0) return 0
            var hashes = 0
            var mask = mask
            for (index in mask.indices) {
                val char = mask[index]
                if (char == '#') {
                    hashes++
                }
                // Stops at the offset-th '#' and returns the index just after it: offset 3 in
                // "##-##" gives 4, the end of "12-3".
                if (hashes >= offset) {
                    mask = mask.substring(0, index)
                    break
                }
            }
            return mask.length + 1
        }

        override fun transformedToOriginal(offset: Int): Int {
           return mask.take(kotlin.math.abs(offset)).count{ it == '#'}
        }
    }
}
