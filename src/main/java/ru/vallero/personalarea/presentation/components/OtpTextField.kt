/*
 * Renders a digit-code field whose value lives with the caller. Edits are filtered and passed up,
 * and the caller's value drives both what is shown and the box borders. Nothing changes until the
 * caller passes the new value back in.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.presentation.ui.theme.NeutralLightGray
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

/**
 * One box per code digit. Only digits are taken, up to length; the second argument of
 * onValueChange is true once the code is complete.
 */
@Composable
fun OtpTextField(
    value: String,
    onValueChange: (String, Boolean) -> Unit,
    length: Int
) {
    // A rejected edit is simply dropped, so the field keeps the caller's last value. With length
    // 4, "12" sends (12, false), "1234" sends true, and "12345" or "12a" send nothing. Clearing to
    // "" is accepted with false, since all() is true on an empty string.
    BasicTextField(
        value = value,
        onValueChange = {
            if (it.length <= length && it.all { char -> char.isDigit() }) {
                onValueChange(it, it.length == length)
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Draws exactly length boxes whatever the value holds. Boxes up to value.length
                // get a blue border and the rest are gray: with "12" and length 4, boxes 0 and 1
                // are blue and 2 and 3 are gray.
                repeat(length) { index ->
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .border(
                                width = 1.dp,
                                color = if (index < value.length) SemanticBlue else NeutralLightGray,
                                shape = RoundedCornerShape(8.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // getOrNull returns null past the end of the value, so unfilled boxes show
                        // empty text instead of throwing.
                        Text(
                            text = value.getOrNull(index)?.toString() ?: "",
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                }
            }
        }
    )
}
