/*
 * Keeps one reusable preview lambda that renders TopAppBarView across the full width at a fixed 56
 * dp height, with its title taken from a string resource id rather than a literal.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.R

internal object ComposableSingletonsTopAppBarView {
    // Restore-password header with no-op callbacks
    internal val preview: @Composable () -> Unit = {
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            headerId = R.string.header_restore_password_screen,
            onRightClick = {},
            onLeftClick = {}
        )
    }
}
