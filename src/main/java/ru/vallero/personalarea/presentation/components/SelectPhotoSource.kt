/*
 * Shows a modal dialog with a title, a message and two full-width buttons that pass the chosen
 * photo source (camera or gallery) back to the caller through optional callbacks. The caller
 * controls visibility, because the dialog ignores dismiss requests and stays up until the caller
 * stops composing it. A preview entry point applies the app theme.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

/**
 * Either callback may be null; its button then stays enabled, but a tap does nothing.
 */
@Composable
fun SelectPhotoSource(
    useGallery: (() -> Unit)? = null,
    useCamera: (() -> Unit)? = null,
    title: String,
    message: String
) {
    // The empty dismiss handler means back presses and taps outside leave the dialog open.
    Dialog(
        onDismissRequest = {}
    ) {
        Column(
            modifier = Modifier.background(NeutralWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Chained padding calls add up, so the title gets the top inset plus both side insets.
            Text(
                text = title,
                modifier = Modifier
                    .padding(top = Constants.defaultPaddingTop)
                    .padding(horizontal = Constants.defaultPaddingHorizontal),
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = message,
                modifier = Modifier
                    .padding(vertical = Constants.defaultPaddingVertical)
                    .padding(horizontal = Constants.defaultPaddingHorizontal),
                style = MaterialTheme.typography.bodySmall
            )
            // The camera button is composed first, so it sits above the gallery button.
            Button(
                onClick = { useCamera?.invoke() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultPaddingHorizontal),
                colors = ButtonDefaults.buttonColors(containerColor = SemanticBlue),
                content = CameraButtonLabel
            )
            // Only this last button adds bottom padding, which keeps a strip of the column's white
            // background below the buttons.
            Button(
                onClick = { useGallery?.invoke() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultPaddingHorizontal)
                    .padding(bottom = Constants.defaultPaddingBottom),
                colors = ButtonDefaults.buttonColors(containerColor = SemanticBlue),
                content = PhotoButtonLabel
            )
        }
    }
}

@Preview
@Composable
fun SelectPhotoSourcePreview() {
    PersonalAreaTheme(content = ComposableSingletonsSelectPhotoSource.preview)
}
