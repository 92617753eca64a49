/*
 * Renders a checkbox beside a title button, with an optional error message below them. The checked
 * state is not held here: the caller passes value and must change it in onChange. The title works
 * as a link only when onClick is given, and its taps go through ClickHelper's clickOnce. The error
 * line animates in and out as error switches between null and non-null.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.montserratFamily
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack

@Composable
fun CheckBoxView(
    modifier: Modifier,
    value: Boolean,
    title: String,
    error: String? = null,
    onChange: () -> Unit,
    onClick: (() -> Unit)? = null
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Boolean that Checkbox reports is ignored, so the box only changes when the
            // caller passes a new value.
            Checkbox(
                checked = value,
                onCheckedChange = {
                    onChange()
                }
            )
            // A null onClick disables the button and draws the title in NeutralBlack instead of
            // blue.
            TextButton(
                onClick = {
                    ClickHelper.getInstance().clickOnce {
                        onClick?.invoke()
                    }
                },
                enabled = onClick != null
            ) {
                Text(
                    text = title,
                    color = if (onClick == null) NeutralBlack else Color.Blue,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
            }
        }
        AnimatedVisibility(visible = error != null) {
            // The content stays on screen while the exit animation runs after error becomes null,
            // so the empty-string fallback keeps Text from getting null.
            Text(
                text = error ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .offset(x = 14.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFamily
                )
            )
        }
    }
}
