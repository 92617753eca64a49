/*
 * Fades a full-screen black backdrop at 80% opacity in and out, driven by the view model's
 * isShadowVisible flag. Taps on the backdrop go to the view model's hideOverlayView and show no
 * ripple, because indication is null. Without a model the backdrop stays hidden and taps do
 * nothing.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInCubic
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

import ru.vallero.personalarea.presentation.ui.theme.Black

@Composable
fun NewAppealOverlayShadow(model: NewAppealViewModel? = null) {
    // A null model or null state yields null here, which the visibility check below treats as
    // false.
    val state = model?.state?.value

    // zIndex 2 draws the backdrop above siblings with a lower z-index in the same parent. Enter
    // and exit use the same 250 ms ease-in cubic fade with no delay.
    AnimatedVisibility(
        visible = state?.isShadowVisible ?: false,
        modifier = Modifier
            .zIndex(2f),
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = 0,
                easing = EaseInCubic
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = 0,
                easing = EaseInCubic
            )
        )
    ) {
        // Dimmed backdrop; tapping it closes the overlay
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Black.copy(alpha = 0.8f)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        model?.hideOverlayView()
                    }
                )
        )
    }
}
