/*
 * Draws a full-screen dimming overlay with a centered progress bar, shown only when loading
 * outlasts a short wait. A single isVisible flag, flipped by a delayed effect, drives both the
 * background alpha animation and the progress bar's fade-in. The overlay sits above its siblings
 * and consumes clicks from its first frame, even while it still looks transparent.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.delay

import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme

@Composable
fun LoadingProgressView() {
    var isVisible by remember {
        mutableStateOf(false)
    }
    // The target goes from 0.001 to 0.6 once isVisible becomes true, animating over 150 ms, so the
    // first 300 ms show nothing.
    val alpha by animateFloatAsState(
        targetValue = if(isVisible) 0.6f else 0.001f,
        animationSpec = tween(150, easing = EaseInOut),
        label = ""
    )
    val ctx = LocalContext.current
    // Show the overlay only if loading lasts longer than a short delay
    LaunchedEffect(ctx) {
        // The effect is keyed on the context, so the timer restarts only if the context changes;
        // if this composable leaves before 300 ms, the effect is cancelled and the overlay never
        // shows.
        delay(300)
        isVisible = true
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = alpha))
            // Swallow touches so content underneath is not clickable while loading
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = {}
            )
            .zIndex(100f),
        contentAlignment = Alignment.Center
    ) {
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(animationSpec = tween(150, easing = EaseInOut)),
            exit = fadeOut(),
            content = ComposableSingletonsLoadingProgressView.progressBar
        )
    }
}

@Preview
@Composable
fun LoadingProgressViewPreview() {
    PersonalAreaTheme(content = ComposableSingletonsLoadingProgressView.preview)
}
