/*
 * Holds one reusable composable lambda that draws a pin pad service key at a fixed size. It is
 * built once, on the object's first use.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Sample service key with the exit label.
 */
internal object ComposableSingletonsPinPadServiceButtonView {
    internal val preview: @Composable (() -> Unit) = {
        PinPadServiceButtonView(
            modifier = Modifier
                .size(90.dp),
            title = "Выход",
        )
    }
}
