/*
 * Holds ready-made composable lambdas for the loading view and its preview, each created once and
 * kept in a field.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsLoadingProgressView {
    /**
     * Draws nothing and can fill any slot that requires some content.
     */
    internal val empty: @Composable (() -> Unit) = {}

    /**
     * The AnimatedVisibilityScope receiver lets this be passed straight in as AnimatedVisibility
     * content.
     */
    internal val progressBar: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        LargeProgressBar()
    }

    internal val preview: @Composable (() -> Unit) = {
        LoadingProgressView()
    }
}
