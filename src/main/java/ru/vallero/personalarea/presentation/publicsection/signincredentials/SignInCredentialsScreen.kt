/*
 * Builds the Compose credentials screen for the public section, with a sign-in form and a sign-up
 * form, and wires it to SignInCredentialsViewModel. SignInCredentialsScreen reads one state
 * snapshot from the model and draws a dark backdrop with a white rounded sheet holding a lazy
 * list. It then places the loading, dialog and PDF overlays from that same snapshot after the
 * list. SignInForm and SignUpForm turn every keystroke, toggle and submit into a
 * SignInCredentialsFormEvent and show per-field errors taken from the state as string resource
 * ids. The screen collects the model's validation events, turns each success into a signIn or
 * signUp call, and reacts to the resulting createPin and showSmsValidation flags by resetting them
 * on the model before navigating or calling back.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.MaskVisualTransformation
import ru.vallero.personalarea.presentation.Screen
import ru.vallero.personalarea.presentation.components.CheckBoxView
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PdfViewerOverlayScreen
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

/**
 * Entry composable of the screen. The model is optional so the preview can render it without one,
 * and navigation leaves through navController (PIN creation) or the two callbacks (restore
 * password, SMS check). Every model call below is null-safe, so with no model the screen shows an
 * empty, inert form.
 */
@Composable
fun SignInCredentialsScreen(
    navController: NavController,
    model: SignInCredentialsViewModel? = null,
    onRestorePassword: () -> Unit,
    onShowCheckSms: () -> Unit
) {
    // Null whenever no model is passed. Each field below then falls back to an empty string, no
    // error and a hidden-password flag that is not true.
    val state = model?.state?.value
    // Passed down to the forms so the keyboard's Next and Done actions can move or clear focus.
    val focusManager = LocalFocusManager.current

    // The collector runs for as long as the screen stays composed and restarts only if the context
    // key changes. With no model the safe call skips collect and the effect ends at once.
    LaunchedEffect(LocalContext.current) {
        // Inside this lambda `model` is smart-cast to non-null, because collect is only reached
        // through the safe call above. That is why signIn and signUp are called without `?.`.
        model?.validationEvents?.collect { event ->
            when (event) {
                // A successful validation event starts the matching request. The screen reacts
                // later, when `createPin` or `showSmsValidation` turns true in the state.
                is SignInCredentialsViewModel.ValidationEvent.SignInSuccess -> {
                    model.signIn()
                }

                is SignInCredentialsViewModel.ValidationEvent.SignUpSuccess -> {
                    model.signUp()
                }
            }
        }
    }

    // Back presses are consumed without navigating
    BackHandler(enabled = true, onBack = { })

    // The bar colours are set once per controller instance.
    val systemUiController = rememberSystemUiController()
    // onDispose does nothing, so the colours set here stay in place after the screen leaves
    // composition until another screen changes them.
    DisposableEffect(systemUiController) {
        // The second argument is the dark-icons flag. False gives light status icons over the dark
        // blue bar.
        systemUiController.setStatusBarColor(
            PrimaryDarkBlue,
            false
        )

        // The navigation bar is white, so its icons are requested dark (true).
        systemUiController.setNavigationBarColor(
            Color.White,
            true
        )

        onDispose { }
    }
    // The outer dark blue box fills the whole screen. Its 70dp top strip stays visible above the
    // white sheet and matches the status bar colour set above.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(PrimaryDarkBlue)) {
        // Order matters here: the modifiers pad first, then fill, then clip to top-only 30dp
        // corners, then paint white. That produces a sheet with rounded top edges starting 70dp
        // down.
        Box(
            modifier = Modifier
                .padding(top = 70.dp)
                .fillMaxSize()
                .clip(RoundedCornerShape(30.dp, 30.dp, 0.dp, 0.dp))
                .background(Color.White)
        ) {
            // The header comes first, then the sign-in or sign-up form chosen by
            // `isSignInSelected`.
            LazyColumn {
                // The header gets the model itself rather than the state, so it reads whatever it
                // needs on its own.
                item { SignInCredentialsPresenceHeaderView(Modifier, model) }
                // SignInAnimatedItem builds the item content lambda from the current state, so the
                // item is rebuilt with each new state snapshot.
                item(content = SignInAnimatedItem(state, focusManager, model, onRestorePassword))
            }
        }
    }

    // `apply` makes the state's fields readable unqualified. Everything in this block is skipped
    // while the state is null.
    state?.apply {
        // The loader is emitted in addition to the form, not instead of it. The form stays
        // composed underneath.
        if (isLoading) {
            LoadingProgressView()
        }

        // A non-null state implies a non-null model, because the state is read through the model.
        // That is why `model!!` cannot fail inside this block.
        alertVM?.let {
            PresentDialog(
                viewModel = it,
                onConfirm = model!!::onDialogConfirm,
                onClose = model::onDialogDismiss
            )
        }

        // This check runs during composition. The model is asked to reset before navigate is
        // called, so the next recomposition only sees createPin again if the model keeps it set.
        if (createPin) {
            model?.resetState()
            navController.navigate(Screen.CreatePinScreen.route)
        }

        // Same order as createPin: the model flag is reset first, then the caller's callback runs.
        if (showSmsValidation) {
            model?.resetSmsValidation()
            onShowCheckSms()
        }

        // The PDF overlay is shown for as long as pdfState is non-null. Closing it asks the model
        // to clear pdfState, which removes the overlay on the next state.
        pdfState?.let {
            PdfViewerOverlayScreen(state = it) {
                model?.resetPdfState()
            }
        }
    }
}

/**
 * Sign-in form: a phone field and a password field, a submit button and a restore-password link.
 * It holds no state of its own, so every value and error comes from the passed state and every
 * change goes back as a form event.
 */
@Composable
@Suppress("functionName")
internal fun SignInForm(
    state: SignInCredentialsState?,
    focusManager: FocusManager,
    model: SignInCredentialsViewModel?,
    onRestorePassword: () -> Unit
) {
    // The 34dp top gap is applied before the horizontal padding. Children are centered, so the
    // TextButton below sits in the middle while the full-width controls span the padded width.
    Column(
        modifier = Modifier
            .padding(top = 34.dp)
            .padding(horizontal = (Constants.defaultPaddingHorizontal)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The state stores the raw typed phone text. MaskVisualTransformation only changes how it
        // is displayed, and onValueChange receives the unmasked input.
        OutlinedTextField(
            value = state?.phone ?: "",
            onValueChange = { model?.onEvent(SignInCredentialsFormEvent.PhoneChanged(it)) },
            modifier = Modifier
                .fillMaxWidth(),
            label = PhonePlaceholder,
            supportingText = {
                state?.phoneError?.let {
                    // Errors are string resource ids. They are clipped to one ellipsized line so a
                    // long message cannot push the next field down.
                    Text(
                        text = stringResource(id = it),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            isError = state?.phoneError != null,
            visualTransformation = MaskVisualTransformation(Constants.phoneMask),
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
                unfocusedBorderColor = if (state?.phoneError != null) SemanticPink else PrimaryBlue
            )
        )
        // No supportingText is given here, so a password error only shows as the error styling and
        // the pink border, not as text.
        OutlinedTextField(
            value = state?.password ?: "",
            onValueChange = { model?.onEvent(SignInCredentialsFormEvent.PasswordChanged(it)) },
            modifier = Modifier
                .fillMaxWidth(),
            label = PasswordPlaceholder,
            trailingIcon = {
                Image(imageVector = when(state?.isPasswordVisible) {
                    // A null state falls into `else`, so the preview shows the VisibilityOff icon.
                    true -> Icons.Filled.Visibility
                    else -> Icons.Filled.VisibilityOff
                }, contentDescription = null, modifier = Modifier.clickable(
                    // The tap only asks the model to flip the flag.
                    onClick = PasswordVisibilityClickAction(model)
                ))
            },
            isError = state?.passwordError != null,
            visualTransformation = when {
                state?.isPasswordVisible == true -> PasswordVisualTransformation()
                else -> VisualTransformation.None
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    ClickHelper.instance.clickOnce {
                        // Focus is cleared before submitting so the keyboard closes. Pressing Done
                        // sends the same SignInSubmit event as the button below.
                        focusManager.clearFocus()
                        model?.onEvent(SignInCredentialsFormEvent.SignInSubmit)
                    }
                }
            ),
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.Gray,
                unfocusedBorderColor = if (state?.passwordError != null) SemanticPink else PrimaryBlue
            )
        )
        // Both submit paths go through ClickHelper.instance.clickOnce with the same two steps, so
        // the button and the Done key reach the model the same way.
        Button(
            onClick = {
                ClickHelper.instance.clickOnce {
                    focusManager.clearFocus()
                    model?.onEvent(SignInCredentialsFormEvent.SignInSubmit)
                }
            },
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .height(Constants.defaultButtonHeight),
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = ButtonDefaults.buttonColors(containerColor = SemanticBlue)
        ) {
            // The caption comes from a string resource, unlike the agreement text in the sign-up
            // form.
            Text(text = stringResource(id = R.string.button_title_auth))
        }
        // Restoring the password is handled by the caller's callback, not by the model. Focus is
        // cleared first so the keyboard closes before leaving.
        TextButton(
            onClick = {
                ClickHelper.instance.clickOnce {
                    focusManager.clearFocus()
                    onRestorePassword()
                }
            },
            modifier = Modifier
                .padding(top = 18.dp)
                .padding(bottom = 24.dp)
        ) {
            // The 18dp top and 24dp bottom padding are set on the TextButton itself, so the
            // spacing belongs to it rather than to the column.
            Text(text = stringResource(id = R.string.button_title_forgot_password))
        }
    }
}

/**
 * Sign-up form with six text fields in order: last, first and second name, email, phone and
 * password. Below them are an agreement checkbox and a submit button. It follows the same pattern
 * as SignInForm: it shows values and errors from the state and sends a form event for each change.
 */
@Composable
@Suppress("functionName")
internal fun SignUpForm(
    state: SignInCredentialsState?,
    focusManager: FocusManager,
    model: SignInCredentialsViewModel?
) {
    // Uses the same spacing as the sign-in form, so switching between the two does not shift the
    // layout.
    Column(
        modifier = Modifier
            .padding(top = 34.dp)
            .padding(horizontal = (Constants.defaultPaddingHorizontal)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each name field uses ImeAction.Next with moveFocus(Down), so the keyboard walks through
        // the fields in the order they are declared.
        OutlinedTextField(
            value = state?.lastName ?: "",
            onValueChange = { model?.onEvent(SignInCredentialsFormEvent.LastNameChanged(it)) },
            modifier = Modifier
                .fillMaxWidth(),
            label = {
                Text(text = stringResource(id = R.string.tf_placeholder_last_name))
            },
            supportingText = {
                state?.lastNameError?.let {
                    Text(
                        text = stringResource(id = it),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            isError = state?.lastNameError != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.Gray,
                unfocusedBorderColor = if (state?.lastNameError != null) SemanticPink else PrimaryBlue
            )
        )
        // Mirrors the last-name field, but reads firstName and firstNameError and sends
        // FirstNameChanged.
        OutlinedTextField(
            value = state?.firstName ?: "",
            onValueChange = { model?.onEvent(SignInCredentialsFormEvent.FirstNameChanged(it)) },
            modifier = Modifier
                .fillMaxWidth(),
            label = {
                Text(text = stringResource(id = R.string.tf_placeholder_first_name))
            },
            supportingText = {
                state?.firstNameError?.let {
                    Text(
                        text = stringResource(id = it),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            isError = state?.firstNameError != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.Gray,
                unfocusedBorderColor = if (state?.firstNameError != null) SemanticPink else PrimaryBlue
            )
        )
        // Third name field. It reads and writes surName and surNameError through SurNameChanged.
        OutlinedTextField(
            value = state?.surName ?: "",
            onValueChange = { model?.onEvent(SignInCredentialsFormEvent.SurNameChanged(it)) },
            modifier = Modifier
                .fillMaxWidth(),
            label = {
                Text(text = stringResource(id = R.string.tf_placeholder_sur_name))
            },
            supportingText = {
                state?.surNameError?.let {
                    Text(
                        text = stringResource(id = it),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            isError = state?.surNameError != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.Gray,
                unfocusedBorderColor = if (state?.surNameError != null) SemanticPink else PrimaryBlue
            )
        )
        // KeyboardType.Email only shapes the soft keyboard. Any checking of the address happens
        // wherever emailError is set.
        OutlinedTextField(
            value = state?.email ?: "",
            onValueChange = { model?.onEvent(SignInCredentialsFormEvent.EmailChanged(it)) },
            modifier = Modifier
                .fillMaxWidth(),
            label = EmailPlaceholder,
            supportingText = {
                state?.emailError?.let {
                    Text(
                        text = stringResource(id = it),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            isError = state?.emailError != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.Gray,
                unfocusedBorderColor = if (state?.emailError != null) SemanticPink else PrimaryBlue
            )
        )
        // Phone for registration. It is kept separate from the sign-in `phone`
        // (newPhone/NewPhoneChanged), so the two forms do not share typed text. Display masking
        // works as in the sign-in phone field.
        OutlinedTextField(
            value = state?.newPhone ?: "",
            onValueChange = { model?.onEvent(SignInCredentialsFormEvent.NewPhoneChanged(it)) },
            modifier = Modifier
                .fillMaxWidth(),
            label = PhonePlaceholder,
            supportingText = {
                state?.newPhoneError?.let {
                    Text(
                        text = stringResource(id = it),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            isError = state?.newPhoneError != null,
            visualTransformation = MaskVisualTransformation(Constants.phoneMask),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.Gray,
                unfocusedBorderColor = if (state?.newPhoneError != null) SemanticPink else PrimaryBlue
            )
        )
        // The visibility toggle goes through NewPasswordVisibilityClickAction and reads
        // isNewPasswordVisible, so it is independent of the sign-in password toggle.
        OutlinedTextField(
            value = state?.newPassword ?: "",
            onValueChange = { model?.onEvent(SignInCredentialsFormEvent.NewPasswordChanged(it)) },
            modifier = Modifier
                .fillMaxWidth(),
            label = {
                Text(text = stringResource(id = R.string.tf_placeholder_new_password))
            },
            trailingIcon = {
                Image(imageVector = when(state?.isNewPasswordVisible) {
                    // As in the sign-in field, a null state shows the VisibilityOff icon.
                    true -> Icons.Filled.Visibility
                    else -> Icons.Filled.VisibilityOff
                }, contentDescription = null, modifier = Modifier.clickable(
                    onClick = NewPasswordVisibilityClickAction(model)
                ))
            },
            supportingText = {
                state?.newPasswordError?.let {
                    Text(
                        text = stringResource(id = it),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            isError = state?.newPasswordError != null,
            visualTransformation = when {
                state?.isNewPasswordVisible == true -> PasswordVisualTransformation()
                else -> VisualTransformation.None
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    model?.onEvent(SignInCredentialsFormEvent.SignUpSubmit)
                }
            ),
            singleLine = true,
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.Gray,
                unfocusedBorderColor = if (state?.newPasswordError != null) SemanticPink else PrimaryBlue
            )

        )
        // The modifier adds horizontal padding on top of the column's padding, then offset(-14.dp)
        // shifts the whole checkbox 14dp to the left.
        CheckBoxView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = (Constants.defaultPaddingHorizontal))
                .offset(-14.dp),
            value = state?.isAgreementAgreed ?: false,
            title = "Согласен с пользовательским соглашением АО \"Домсервис\"",
            error = state?.isAgreementAgreedError?.let { stringResource(id = it) },
            onChange = {
                model?.onEvent(SignInCredentialsFormEvent.AgreementChanged(!(state?.isAgreementAgreed ?: false)))
            },
            onClick = {
                model?.showTermsOfUse()
            }
        )
        // Submits through clickOnce, clearing focus first, like the sign-in button. The caption is
        // supplied as the SignUpButtonText content lambda.
        Button(
            onClick = {
                ClickHelper.instance.clickOnce {
                    focusManager.clearFocus()
                    model?.onEvent(SignInCredentialsFormEvent.SignUpSubmit)
                }
            },
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .height(Constants.defaultButtonHeight),
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = ButtonDefaults.buttonColors(containerColor = SemanticBlue),
            content = SignUpButtonText
        )
    }
}

/**
 * The preview passes no model, so state is null, the validation effect collects nothing, and both
 * forms render empty without errors or overlays.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun SignInCredentialsScreenPreview() {
    // The screen is wrapped in the app theme so MaterialTheme typography and the colours resolve
    // as they do in the app.
    PersonalAreaTheme {
        SignInCredentialsScreen(
            navController = rememberNavController(),
            onRestorePassword = { },
            onShowCheckSms = { }
        )
    }
}
