/*
 * Renders a full-screen form for adding an account, in which two single-line text fields and a
 * submit button send AddAccountFormEvent values to AddAccountViewModel and redraw from its state:
 * field text, per-field error string resources, a loading flag, a dialog model and a close flag.
 * Submitting takes two steps: the screen sends Submit, then collects the view model's
 * validationEvents and calls addAccount only when a Success event arrives. The screen closes
 * through onClose, either 300 ms after back or the close icon, or as soon as state reports
 * isReadyToClose. The model may be null, and then the safe calls skip every view-model call and
 * the fields show empty text.
 */
package ru.vallero.personalarea.presentation.privatesection.addaccount

import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddAccountScreen(
    model: AddAccountViewModel?,
    onClose: () -> Unit,
) {
    // Read in each composition; null when model is null, so every field below falls back to an
    // empty value and no error.
    val state = model?.state?.value
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Back is always intercepted here. Focus is cleared first, and onClose is posted to the main
    // looper after 300 ms rather than called right away.
    BackHandler(true) {
        focusManager.clearFocus()
        Handler(Looper.getMainLooper()).postDelayed({ onClose() }, 300L)
    }

    // Keyed on context, so collection starts once and restarts only if the context changes; it is
    // cancelled when the screen leaves composition. Events other than Success are ignored here.
    LaunchedEffect(context) {
        model?.validationEvents?.collect { event ->
            if (event is AddAccountViewModel.ValidationEvent.Success) {
                model.addAccount()
            }
        }
    }

    val controller = rememberSystemUiController()
    // Sets a white status bar with dark icons while the screen is shown. On dispose it resets the
    // view model's state and restores PrimaryDarkBlue with light icons.
    DisposableEffect(controller) {
        controller.setStatusBarColor(Color.White, true)
        onDispose {
            model?.resetState()
            controller.setStatusBarColor(PrimaryDarkBlue, false)
        }
    }

    // The empty clickable with no indication takes taps on the background without drawing a
    // ripple.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {}
    ) {
        // The three refs form a vertical chain: app bar at the top, list body in the middle,
        // submit button at the bottom.
        val (appBar, body, footer) = createRefs()

        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(appBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(body.top)
                    width = Dimension.matchParent
                },
            header = "Добавить лицевой счет",
            onLeftClick = { /*ignore*/ },
            onRightClick = {
                if (model?.isCloseButtonAvailable() == true) {
                    focusManager.clearFocus()
                    Handler(Looper.getMainLooper()).postDelayed(
                        { onClose() },
                        300L
                    )
                }
            },
            rightVector = Icons.Filled.Close,
        )

        // Providing null turns off the overscroll effect for the list below.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(body) {
                        top.linkTo(appBar.bottom, Constants.defaultPaddingVertical)
                        bottom.linkTo(footer.top)
                        width = Dimension.matchParent
                        // With fillToConstraints the list takes exactly the height between the app
                        // bar's bottom (plus vertical padding) and the top of the button.
                        height = Dimension.fillToConstraints
                    }
                    .padding(
                        horizontal = Constants.defaultPaddingBottom
                    ),
            ) {
                item {
                    // The error is a string resource id. When it is non-null, the field is marked
                    // as an error, its unfocused border turns SemanticPink, and the message is
                    // shown on one ellipsized line.
                    val error = state?.accountError
                    // Account field: a decimal keyboard whose Next action moves focus down to the
                    // second field.
                    OutlinedTextField(
                        value = state?.account ?: "",
                        onValueChange = {
                            model?.onEvent(AddAccountFormEvent.AccountChanged(it))
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = ComposableSingletonsAddAccountScreen.accountFieldLabel,
                        isError = error != null,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = { focusManager.moveFocus(FocusDirection.Down) }
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(Constants.defaultCornerRadius),
                        colors = OutlinedTextFieldDefaults.colors(
                            disabledTextColor = Color.Gray,
                            unfocusedBorderColor = if (error != null) SemanticPink else PrimaryBlue
                        ),
                        supportingText = {
                            if (error != null) {
                                Text(
                                    text = stringResource(id = error),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    )
                }

                item {
                    // Same error handling as the account field, using dataError.
                    val error = state?.dataError
                    // The Done action clears focus and sends Submit, the same path as the button,
                    // so the keyboard can submit the form.
                    OutlinedTextField(
                        value = state?.data ?: "",
                        onValueChange = {
                            model?.onEvent(AddAccountFormEvent.DataChanged(it))
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = ComposableSingletonsAddAccountScreen.ownerFieldLabel,
                        isError = error != null,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                                model?.onEvent(AddAccountFormEvent.Submit)
                            }
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(Constants.defaultCornerRadius),
                        colors = OutlinedTextFieldDefaults.colors(
                            disabledTextColor = Color.Gray,
                            unfocusedBorderColor = if (error != null) SemanticPink else PrimaryBlue
                        ),
                        supportingText = {
                            if (error != null) {
                                Text(
                                    text = stringResource(id = error),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    )
                }
            }
        }

        Button(
            onClick = {
                ClickHelper.instance.clickOnce {
                    // Focus is cleared before Submit so the keyboard is dismissed while validation
                    // runs.
                    focusManager.clearFocus()
                    model?.onEvent(AddAccountFormEvent.Submit)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(Constants.defaultButtonHeight)
                .constrainAs(footer) {
                    top.linkTo(body.bottom)
                    // The button is pinned to the bottom with vertical padding; the list above
                    // stretches to meet its top.
                    bottom.linkTo(parent.bottom, Constants.defaultPaddingVertical)
                }
                .padding(horizontal = Constants.defaultPaddingHorizontal),
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = ButtonDefaults.buttonColors(
                containerColor = SemanticBlue
            ),
            content = ComposableSingletonsAddAccountScreen.addButtonLabel
        )
    }

    // These overlays are emitted after the layout, so they draw on top of it: a progress view
    // while isLoading, and a dialog whenever alertVM is non-null.
    state?.let {
        if (it.isLoading) {
            LoadingProgressView()
        }

        it.alertVM?.let {
            // Confirm and dismiss are both routed back to the view model, which decides the next
            // state.
            PresentDialog(
                it,
                onConfirm = { model?.onDialogConfirm() },
                onClose = { model?.onDialogDismiss() }
            )
        }

        // This runs during composition whenever the flag is set. The view model is reset before
        // onClose, and unlike the back and close-icon paths there is no 300 ms delay.
        if (it.isReadyToClose) {
            model?.resetState()
            onClose()
        }
    }
}

/**
 * Renders the theme with a prebuilt content lambda, for the design-time preview only.
 */
@Preview(showBackground = true)
@Composable
fun AddAccountScreenPreview() {
    PersonalAreaTheme(content = ComposableSingletonsAddAccountScreen.addAccountPreviewContent)
}
