/*
 * Shows a centred card over the new appeal form that lists the user's accounts as buttons and lets
 * the user pick one. The account list comes from application-wide data, while visibility comes
 * from the view model's state. Tapping an account sends its id and address to the view model as a
 * form event and then asks the model to hide the overlay. When the model is null, the card is
 * shown with its buttons but taps send nothing.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.model.AccountModel
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.NeutralLightGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite

@Composable
fun NewAppealOverlayAccountsScreen(model: NewAppealViewModel?) {
    // The list is read once, when this composable enters composition, and the wrapper is never
    // reassigned. Later changes to the application's accounts will not appear until the overlay
    // leaves composition and is composed again.
    val accounts by remember { mutableStateOf(SakhaApplication.applicationData.accounts) }
    // The model is nullable, so every access is null-safe and the screen can still render without
    // a view model.
    val state = model?.state?.value
    // A null model or state falls back to visible = true, so the overlay shows by default. zIndex
    // 3 draws it above siblings in the same parent that have a lower zIndex.
    AnimatedVisibility(
        visible = state?.isAccountsVisible ?: true,
        modifier = Modifier
            .fillMaxSize()
            .zIndex(3f),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            // The clickable with no indication consumes taps on the card without visual feedback.
            // The outer horizontal padding comes before clip and background, so it becomes margin,
            // while the later paddings become space inside the white card. heightIn caps the card
            // at 600 dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultPaddingHorizontal)
                    .heightIn(min = 0.dp, max = 600.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Swallow taps on the card itself
                    }
                    .clip(RoundedCornerShape(30f))
                    .background(NeutralWhite)
                    .padding(horizontal = 30.dp)
                    .padding(bottom = 24.dp)
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    text = "Лицевой счёт",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(modifier = Modifier.height(24.dp))
                // This inner column scrolls, so a long list stays inside the card's 600 dp cap.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // A null or empty list leaves only the title in the card. Each click
                    // dispatches the account change before hiding the overlay, so the form
                    // receives the selection first.
                    accounts?.forEach { account ->
                        Button(
                            onClick = {
                                model?.onEvent(
                                    NewAppealFormEvent.AccountIdChanged(
                                        account.id,
                                        account.address
                                    )
                                )
                                model?.hideOverlayView()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = Constants.defaultButtonHeight),
                            shape = RoundedCornerShape(Constants.defaultCornerRadius),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = NeutralLightGray,
                                contentColor = Color.Black
                            )
                        ) { AccountLabel(account) }
                    }
                }
            }
        }
    }
}

@Composable
private fun NewAppealOverlayAccountsScreenPreview() {
    // Renders the preview content inside the app theme.
    PersonalAreaTheme(content = ComposableSingletonsNewAppealOverlayAccountsScreen.previewContent)
}

/**
 * Puts the account number on the first line and its address on the second, both centred.
 */
@Composable
private fun AccountLabel(account: AccountModel) {
    Text(
        text = "${account.account}\n${account.address}",
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}
