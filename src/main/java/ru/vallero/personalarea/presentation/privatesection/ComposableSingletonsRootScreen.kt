/*
 * Holds two prebuilt composable lambdas. One is a full-screen loading overlay that blocks input
 * and shows a tinted logo ringed by a spinner. The other renders RootScreen with placeholder
 * arguments for previews.
 */
package ru.vallero.personalarea.presentation.privatesection

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.vallero.personalarea.R
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

/**
 * The receiver type lets this lambda be passed directly as the content of an AnimatedVisibility
 * call, though the body never uses the scope.
 */
internal val loadingOverlay: (@Composable (AnimatedVisibilityScope.() -> Unit)) =
    @Composable
    {
        // Remembering keeps one interaction source across recompositions. Together with a null
        // indication, the swallowed taps show no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(PrimaryDarkBlue)
                // Swallows touches so the content underneath the overlay can't be used
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { }
                )
                .zIndex(3f),
            contentAlignment = Alignment.Center
        ) {
            // Box stacks its children in order and centers each, so the 128dp logo sits under the
            // 240dp spinner drawn next.
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier.size(128.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(NeutralWhite)
            )
            CircularProgressIndicator(
                modifier = Modifier
                    .size(240.dp, 240.dp)
                    .padding(bottom = 16.dp),
                color = NeutralWhite,
                strokeWidth = 10.dp
            )
        }
    }

/**
 * This lambda is for previews only.
 */
internal val rootPreviewContent: (@Composable () -> Unit) =
    @Composable
    {
        // Passes null and an empty lambda, so nothing real has to be supplied to draw the screen.
        RootScreen(null, {})
    }
