/*
 * Fills all available space with a fully transparent box, which takes up layout room but shows
 * nothing.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

@Composable
fun EmptyView() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(0f)
    )
}
