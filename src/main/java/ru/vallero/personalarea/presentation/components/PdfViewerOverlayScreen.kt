/*
 * Shows a PDF full screen as an overlay, with a full-width close button pinned to the bottom and a
 * round share button floating in the lower right corner. The caller supplies the reader state and
 * an onClose callback. The PDF reader and the close button sit in a ConstraintLayout, and the
 * share button is layered above them in a second full-size Box. Because back presses are
 * swallowed, onClose is the only way to leave, so the caller must remove the overlay when it
 * fires.
 */
package ru.vallero.personalarea.presentation.components

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPDFReader
import com.rizzi.bouquet.VerticalPdfReaderState
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.ComposeFileProvider
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

/**
 * Полноэкранная оверлейная вьюшка для отображения PDF.
 * Кнопка "Назад" заблокирована — пользователь вынужден закрыть кнопкой внизу.
 */
@Composable
fun PdfViewerOverlayScreen(state: VerticalPdfReaderState, onClose: () -> Unit) {
    // Блокируем системную кнопку "Назад"
    BackHandler(enabled = true) {
        // Ничего не делаем — заблокировано
    }

    // The context is read during composition and captured by the share click handler, which uses
    // it to build the file Uri and to start the chooser.
    val context = LocalContext.current

    // Children of this Box are stacked in order, so the share button's Box, declared later, is
    // drawn over the reader and the footer.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            val (body, footer) = createRefs()

            VerticalPDFReader(
                state = state,
                modifier = Modifier.constrainAs(body) {
                    top.linkTo(parent.top)
                    // With the top at the parent and the bottom at the footer, fillToConstraints
                    // makes the reader take exactly the height the footer leaves free.
                    height = Dimension.fillToConstraints
                    bottom.linkTo(footer.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            )
            Column(
                modifier = Modifier.constrainAs(footer) {
                    top.linkTo(body.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The footer hangs 12dp above the screen bottom, and its height is that of the
                    // close button, so it sets how much room the reader gets.
                    bottom.linkTo(parent.bottom, margin = 12.dp)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Button(
                    onClick = {
                        ClickHelper.getInstance().clickOnce {
                            // The back button does nothing here, so this click is the only exit
                            // path.
                            onClose()
                        }
                    },
                    modifier = Modifier
                        .height(Constants.defaultButtonHeight)
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp),
                    shape = RoundedCornerShape(Constants.defaultCornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = SemanticBlue),
                    content = ComposableSingletonsPdfViewerOverlayScreen.closeButtonLabel
                )
            }
        }

        // Кнопка "поделиться" справа внизу (над кнопкой закрытия)
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomEnd
        ) {
            // The 96dp bottom padding lifts the share button out of the footer row; if the button
            // height or footer margin changes, this offset needs checking so the buttons do not
            // overlap.
            Button(
                onClick = {
                    ClickHelper.getInstance().clickOnce {
                        // If the reader state has no file yet, the click does nothing; otherwise
                        // the whole file is read into memory and handed to ComposeFileProvider
                        // with the name "calculation" and a ".pdf" suffix to get the Uri sent as
                        // the stream.
                        state.file?.let { file ->
                            val sendIntent: Intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(
                                    Intent.EXTRA_STREAM,
                                    ComposeFileProvider.getUriFromByteArray(
                                        context,
                                        "calculation",
                                        ".pdf",
                                        file.readBytes()
                                    )
                                )
                                // The PDF MIME type decides which apps the chooser offers as share
                                // targets.
                                type = "application/pdf"
                            }
                            // A null title leaves the chooser's default title in place.
                            val shareIntent = Intent.createChooser(sendIntent, null)
                            context.startActivity(shareIntent)
                        }
                    }
                },
                modifier = Modifier
                    .padding(end = 18.dp)
                    .padding(bottom = 96.dp)
                    .size(54.dp),
                shape = CircleShape,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = SemanticBlue,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(0.dp),
                content = ComposableSingletonsPdfViewerOverlayScreen.shareIcon
            )
        }
    }
}

/**
 * The preview shows the terms of use with a close button that does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun PdfViewerOverlayScreenPreview() {
    // The preview only renders the theme with prepared content and never builds a reader state.
    PersonalAreaTheme(content = ComposableSingletonsPdfViewerOverlayScreen.preview)
}
