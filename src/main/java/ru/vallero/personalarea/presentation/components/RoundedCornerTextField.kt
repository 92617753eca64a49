/*
 * Wraps a Material outlined text field with full width, a single line, the app's corner radius, a
 * placeholder and an error state.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.vallero.personalarea.common.Constants

/**
 * The caller owns the text. onValueChange gets every edit unfiltered, and isError only changes the
 * styling.
 */
@Composable
fun RoundedCornerTextField(
    value: String,
    placeholder: String,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit
) {
    // onDone runs from the keyboard's Done action, not on focus loss or on each edit.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(text = placeholder) },
        isError = isError,
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        shape = RoundedCornerShape(Constants.defaultCornerRadius)
    )
}
