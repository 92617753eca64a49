/*
 * Shows a full-screen overlay card where the user picks an appeal theme from the application-wide
 * list of appeal types. Visibility follows the view model's isThemeVisible flag and fades in and
 * out. Tapping a theme button sends ThemeChanged with the theme's code and name to the view model,
 * then asks it to hide the overlay. A null view model, as in the preview, leaves the overlay
 * visible and makes taps do nothing.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralLightGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite

@Composable
fun NewAppealOverlayTypeScreen(viewModel: NewAppealViewModel?) {
    // A null view model gives a null state, so the visibility check below falls back to true and
    // the overlay stays shown.
    val state = viewModel?.state?.value

    // zIndex 3 draws the overlay above sibling content with a lower zIndex in the same parent.
    AnimatedVisibility(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(3f),
        enter = fadeIn(),
        exit = fadeOut(),
        visible = state?.isThemeVisible ?: true
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Remembered so the same interaction source survives recomposition; paired with a null
            // indication, taps on the card show no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // The clickable comes before clip, so the tap-absorbing area is the whole column,
            // including the corners that clip rounds off. Height is capped at 600dp; a longer list
            // scrolls in the inner column instead of growing the card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultPaddingHorizontal)
                    .heightIn(min = 0.dp, max = 600.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Guard: do not allow clicks to pass through the overlay to underlying UI
                    }
                    .clip(RoundedCornerShape(30f))
                    .background(NeutralWhite)
                    .padding(horizontal = 30.dp)
                    .padding(bottom = 24.dp)
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    text = "Тема обращения",
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))
                // verticalScroll lets the buttons scroll inside the capped card, and spacedBy puts
                // 12dp between consecutive buttons only.
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 24.dp)
                ) {
                    // When appealTypes is null, no buttons are built and the card shows only its
                    // title.
                    SakhaApplication.applicationData.appealTypes?.forEach { theme ->
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = Constants.defaultButtonHeight),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = NeutralLightGray,
                                contentColor = Color.Black
                            ),
                            shape = RoundedCornerShape(Constants.defaultCornerRadius),
                            onClick = {
                                ClickHelper.instance.clickOnce {
                                    // The event goes out before hiding, so the chosen code and
                                    // name reach the view model before the overlay closes. Both
                                    // calls run inside clickOnce, which wraps every theme button's
                                    // click.
                                    viewModel?.onEvent(NewAppealFormEvent.ThemeChanged(theme.code, theme.name))
                                    viewModel?.hideOverlayView()
                                }
                            }
                        ) {
                            // The text color is set here, so NeutralBlack overrides the button's
                            // Color.Black content color.
                            Text(
                            text = theme.name,
                                color = NeutralBlack,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                }
            }
        }

    }
}

/**
 * Renders previewContent inside PersonalAreaTheme for the IDE preview.
 */
@Preview(showBackground = true)
@Composable
private fun NewAppealOverlayTypeScreenPreview() {
    PersonalAreaTheme(content = ComposableSingletonsNewAppealOverlayTypeScreen.previewContent)
}
