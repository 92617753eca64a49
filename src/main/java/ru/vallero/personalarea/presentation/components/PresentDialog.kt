/*
 * Shows a modal alert built from an AlertViewModel. For the title and body, a resource id wins
 * over the plain text, and an empty string shows when both are null. Button labels fall back to
 * default OK and Cancel strings. onConfirm runs from the confirm button, while onClose runs both
 * from the cancel button and from a dismiss request.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.montserratFamily
import ru.vallero.personalarea.data.model.AlertViewModel

@Composable
fun PresentDialog(
    viewModel: AlertViewModel,
    onConfirm: () -> Unit,
    onClose: () -> Unit
) {
    // One style is shared by the title, the body and both buttons, so changing it restyles all
    // four.
    val baseStyle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = montserratFamily
    )

    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // With yesId null, the label comes from button_title_ok.
                Text(
                    text = stringResource(viewModel.yesId ?: R.string.button_title_ok),
                    style = baseStyle
                )
            }
        },
        dismissButton = {
            if (viewModel.isCancellable) {
                // When isCancellable is false this button is omitted, yet onDismissRequest still
                // calls onClose.
                TextButton(onClick = onClose) {
                    Text(
                        text = stringResource(viewModel.noId ?: R.string.button_title_cancel),
                        style = baseStyle
                    )
                }
            }
        },
        title = {
            if (viewModel.headerId != null) Text(text = stringResource(viewModel.headerId), style = baseStyle)
            else Text(text = viewModel.header ?: "", style = baseStyle)
        },
        text = {
            if (viewModel.messageId != null) Text(text = stringResource(viewModel.messageId), style = baseStyle)
            else Text(text = viewModel.message ?: "", style = baseStyle)
        }
    )
}
