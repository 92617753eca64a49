/*
 * Fills the new-appeal lazy column and draws the account selector that one of its items uses.
 * NewAppealListContent is handed over as the LazyListScope receiver function, and each call adds
 * the same five items again. The attachment item reads the shared hasFileImage flag to choose
 * between showing the picked document and showing an add-photo button. Both of those send their
 * clicks through SelectSourceIfPresentOnce, which is also given the flag. The nullable state and
 * view model are passed straight into every field composable, so each field has to cope with them
 * being absent.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.NeutralLightGray
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

/**
 * Builds the appeal screen's lazy list. Items are added in a fixed order: top gap, theme, account,
 * question, then the attachment slot. State and view model may be null, so each item receives them
 * as nullable.
 */
internal class NewAppealListContent(
    private val state: NewAppealState?,
    private val viewModel: NewAppealViewModel?,
    private val focusManager: FocusManager,
    private val hasFileImage: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The leading gap is a shared composable that is called with this item's scope as its
        // receiver.
        lazyColumn.item { ComposableSingletonsNewAppealScreen.topSpacer(this) }
        lazyColumn.item { NewAppealThemeField(state, viewModel) }
        lazyColumn.item { NewAppealAccountField(state, viewModel) }
        lazyColumn.item { NewAppealQuestionField(state, focusManager, viewModel) }
        // The spacer and the attachment slot share one item, so the 24 dp gap is always drawn,
        // even when the slot below it draws nothing.
        lazyColumn.item {
            Spacer(Modifier.height(24.dp))

            // When the flag is true but the state or its documentUri is null, the let block is
            // skipped and this item shows only the spacer, with neither an image nor a button.
            if (hasFileImage.value) {
                // ContentScale.Fit scales the whole picture to fit inside the full-width box of
                // defaultPictureButtonHeight, so no part of it is cropped.
                state?.documentUri?.let { uri ->
                    AsyncImage(
                        model = uri,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Constants.defaultPictureButtonHeight)
                            .clickable(onClick = SelectSourceIfPresentOnce(viewModel, hasFileImage)),
                        contentScale = ContentScale.Fit,
                    )
                }
            } else {
                // The button uses the same click handler as the image, so tapping either one
                // starts the same source-selection path.
                Button(
                    onClick = SelectSourceIfPresentOnce(viewModel, hasFileImage),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Constants.defaultButtonHeight)
                        .padding(horizontal = Constants.defaultPaddingHorizontal),
                    shape = RoundedCornerShape(Constants.defaultCornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = SemanticBlue),
                ) { ComposableSingletonsNewAppealScreen.addPhotoLabel(this) }
            }
        }
    }
}

/**
 * The light-gray button dispatches SelectAccountClick. heightIn sets only a minimum height, so a
 * longer account label can make the button taller instead of being clipped.
 */
@Composable
private fun NewAppealAccountField(state: NewAppealState?, viewModel: NewAppealViewModel?) {
    Column(modifier = Modifier.padding(top = Constants.defaultPaddingVertical)) {
        Button(
            onClick = SelectAccountClick(viewModel),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = Constants.defaultButtonHeight)
                .padding(horizontal = Constants.defaultPaddingHorizontal),
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = ButtonDefaults.buttonColors(containerColor = NeutralLightGray)
        ) { AccountButtonText(state) }
        // The error animates in and out as accountIdErrorId changes between null and non-null, and
        // a null state counts as no error.
        AnimatedVisibility(state?.accountIdErrorId != null) { AccountIdError(state) }
    }
}
