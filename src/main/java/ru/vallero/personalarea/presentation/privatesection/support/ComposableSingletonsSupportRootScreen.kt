/*
 * Holds one preview lambda that renders SupportRootScreen with null and an empty trailing lambda.
 */
package ru.vallero.personalarea.presentation.privatesection.support

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSupportRootScreen {
    @JvmField
    val previewContent: @Composable () -> Unit =
        @Composable {
            SupportRootScreen(null) { }
        }
}
