/*
 * Holds fixed composable pieces for the PDF overlay screen: row-scoped button content, and a
 * preview that loads a remote document into a vertical reader.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPdfReaderState
import ru.vallero.personalarea.common.Constants

internal object ComposableSingletonsPdfViewerOverlayScreen {
    /**
     * The label is a literal rather than a string resource, so it stays the same in every locale.
     */
    internal val closeButtonLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "Закрыть",
            style = MaterialTheme.typography.bodyLarge,
        )
    }
    /**
     * The tint is fixed to white rather than taken from the theme, unlike the close label, which
     * takes its typography from the theme.
     */
    internal val shareIcon: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Share,
            contentDescription = "",
            tint = Color.White,
        )
    }
    /**
     * Builds a reader state for the terms-of-use URL with zoom on; onClose does nothing, so this
     * instance cannot close itself.
     */
    internal val preview: @Composable (() -> Unit) = {
        PdfViewerOverlayScreen(
            state = VerticalPdfReaderState(
                ResourceType.Remote(
                    Constants.termsOfUseUrl,
                ),
                isZoomEnable = true,
            ),
            onClose = {},
        )
    }
}
