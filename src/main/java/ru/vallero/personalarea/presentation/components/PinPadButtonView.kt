/*
 * Draws one round, light-gray pin-pad key with a large semibold label, and gives a haptic pulse on
 * every tap before running the optional click handler. The pulse sits inside the button's own
 * click lambda, so it fires even when onClick is null. A key with no handler is still clickable
 * and still vibrates. Size and placement come only from the caller's modifier.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.vallero.personalarea.common.montserratFamily
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme

@Composable
fun PinPadButtonView(modifier: Modifier, title: String, onClick: (() -> Unit)? = null) {
    // The haptic handle is read here during composition because a composition local can't be read
    // inside the non-composable click lambda.
    val feedback = LocalHapticFeedback.current
    // Zero content padding gives the whole circle to the 32 sp label, so the default horizontal
    // button padding can't squeeze it on a small key.
    Button(
        onClick = {
            feedback.performHapticFeedback(HapticFeedbackType.LongPress)
            onClick?.invoke()
        },
        modifier = modifier,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.LightGray,
            contentColor = Color.Black,
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            title,
            style = TextStyle(
                fontSize = 32.sp,
                fontFamily = montserratFamily,
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}

/**
 * Renders the preview on a 411×891 dp canvas with a background.
 */
@Preview(showBackground = true, device = "spec:width=411dp,height=891dp")
@Composable
fun PinPadButtonViewPreview() {
    PersonalAreaTheme(content = ComposableSingletonsPinPadButtonView.preview)
}
