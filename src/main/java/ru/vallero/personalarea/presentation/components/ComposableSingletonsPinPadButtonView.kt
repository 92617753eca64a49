/*
 * Keeps one shared composable lambda that renders a single pin pad key at a fixed size. It is
 * created once, when the object is first used.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Sample pin pad key: 90 dp square, label "1".
 */
internal object ComposableSingletonsPinPadButtonView {
    internal val preview: @Composable (() -> Unit) = {
        PinPadButtonView(
            modifier = Modifier
                .size(90.dp),
            title = "1",
        )
    }
}
