/*
 * Draws a one-row top bar with a tappable icon button at each end and an optional centred title
 * between them. Each button can show a vector icon, a drawable resource icon, or both, tinted with
 * buttonColor. Taps are passed through ClickHelper.clickOnce rather than calling the handlers
 * directly. Only the left vector icon fades in and out.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

/**
 * Every parameter is optional. With no icons and no header, it still draws two empty 48dp buttons
 * that respond to taps.
 */
@Composable
fun TopAppBarView(
    modifier: Modifier = Modifier,
    headerId: Int? = null,
    header: String? = null,
    leftIcon: Int? = null,
    leftVector: ImageVector? = null,
    onLeftClick: () -> Unit = {},
    rightIcon: Int? = null,
    rightVector: ImageVector? = null,
    onRightClick: () -> Unit = {},
    buttonColor: Color = SemanticBlue,
    headerColor: Color = NeutralBlack,
) {
    // Whenever a header is given, its weight takes all leftover width and pushes the right button
    // to the end. For example, in a 360dp row the two 48dp buttons leave 264dp for the title. With
    // no header, Arrangement.Start places the right button directly after the left one.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val leftInteractionSource = NoRippleInteractionSource()
        // The size of 48dp includes the start padding, so the icon gets 48dp minus
        // Constants.defaultPaddingHorizontal.
        IconButton(
            onClick = {
                ClickHelper.getInstance().clickOnce(onLeftClick)
            },
            modifier = Modifier
                .size(48.dp)
                .padding(start = Constants.defaultPaddingHorizontal),
            interactionSource = leftInteractionSource,
        ) {
            // The visible flag only drives the fade animation. The null check inside is still
            // needed so that imageVector receives a non-null value.
            AnimatedVisibility(
                visible = leftVector != null,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                leftVector?.let {
                    Icon(
                        imageVector = leftVector,
                        tint = buttonColor,
                        contentDescription = null
                    )
                }
            }

            // When both leftVector and leftIcon are set, both icons are drawn in the same button
            // on top of each other.
            leftIcon?.let {
                Icon(
                    painter = painterResource(id = leftIcon),
                    tint = buttonColor,
                    contentDescription = null
                )
            }
        }

        // headerId and header are rendered independently. If both are supplied, each has weight
        // 2f, so they split the middle space equally side by side.
        headerId?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .weight(2f),
                text = stringResource(headerId),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
                color = headerColor
            )
        }

        header?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .weight(2f),
                text = header,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
                color = headerColor
            )
        }

        // The right button mirrors the left one with end padding instead of start padding.
        val rightInteractionSource = NoRippleInteractionSource()
        IconButton(
            onClick = {
                ClickHelper.getInstance().clickOnce(onRightClick)
            },
            modifier = Modifier
                .size(48.dp)
                .padding(end = Constants.defaultPaddingHorizontal),
            interactionSource = rightInteractionSource,
        ) {
            // Unlike the left side, the right vector appears and disappears immediately, with no
            // fade.
            rightVector?.let {
                Icon(imageVector = rightVector, tint = buttonColor, contentDescription = null)
            }

            rightIcon?.let {
                Icon(
                    painter = painterResource(id = rightIcon),
                    tint = buttonColor,
                    contentDescription = null
                )
            }
        }
    }
}

@Preview
@Composable
fun TopAppBarViewPreview() {
    // Renders the preview content inside the app theme, so colours and typography match the real
    // screens.
    PersonalAreaTheme(content = ComposableSingletonsTopAppBarView.preview)
}
