/*
 * Draws a large circular progress indicator, 64 dp wide with a 6 dp stroke. Its white colour
 * assumes a dark background behind it.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LargeProgressBar() {
    CircularProgressIndicator(
        modifier = Modifier.size(64.dp),
        color = Color.White,
        strokeWidth = 6.dp
    )
}
