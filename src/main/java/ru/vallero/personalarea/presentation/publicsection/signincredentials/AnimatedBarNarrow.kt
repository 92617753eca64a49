package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

/**
 * Narrow bar shown inside an animated visibility block.
 *
 * Displays a horizontal bar with the following visual properties:
 * - Width: 30 dp
 * - Height: 3 dp
 * - Color: [PrimaryDarkBlue]
 * - Shape: Rectangular (no rounded corners)
 * - Inner top padding: 10 dp
 */
internal val AnimatedBarNarrow:
        @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .width(30.dp)
            .height(3.dp)
            .clip(RectangleShape)
            .background(PrimaryDarkBlue)
            .padding(top = 10.dp),
    )
}
