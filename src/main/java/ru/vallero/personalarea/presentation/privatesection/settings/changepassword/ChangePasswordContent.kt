/*
 * Draws the change-password screen inside a ConstraintLayout the caller already opened, with a
 * scrolling form of three password fields above a submit button. The caller supplies the layout
 * scope and the references for body, top bar and footer, and this code attaches the form and the
 * button to them. Every field reads its text, error and visibility from the state and sends edits
 * back to the view model. When the state or view model is null, the fields show empty defaults and
 * edits go nowhere.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

/**
 * Both state and viewModel are nullable, so every read falls back to a default and every callback
 * is skipped when they are absent.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ChangePasswordContent(
    private val scope: ConstraintLayoutScope,
    private val body: ConstrainedLayoutReference,
    private val topBar: ConstrainedLayoutReference,
    private val footer: ConstrainedLayoutReference,
    private val state: ChangePasswordState?,
    private val focusManager: FocusManager,
    private val viewModel: ChangePasswordViewModel?,
) {

    /**
     * Because this is an invoke operator, a caller can build the object and call it straight away
     * like a composable function.
     */
    @Composable
    operator fun invoke() {
        // The with(scope) block puts constrainAs and parent in reach, since they are members of
        // ConstraintLayoutScope.
        with(scope) {
            LazyColumn(
                modifier = Modifier
                    .constrainAs(
                        body,
                        remember(topBar, footer) {
                            // This constraint lambda is remembered by topBar and footer, so it is
                            // built again only when one of those references changes.
                            ConstrainTopAndFooter(
                                topBar = topBar,
                                footer = footer,
                            )
                        },
                    )
                    .padding(
                        horizontal = Constants.defaultPaddingHorizontal,
                    ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // This item draws nothing, but spacedBy(8.dp) still puts an 8 dp gap between it
                // and the first field.
                item {
                }

                item {
                    // The first two fields come from helpers that get the same state, focus
                    // manager and view model as the third field below.
                    OldPasswordItem(
                        state = state,
                        focusManager = focusManager,
                        viewModel = viewModel,
                    )(this)
                }

                item {
                    NewPasswordField(
                        state = state,
                        focusManager = focusManager,
                        viewModel = viewModel,
                    )(this)
                }

                item {
                    // The unfocused border is PrimaryBlue while repeatPasswordError is null and
                    // SemanticPink once it holds an error; other colours keep their defaults.
                    val  colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = Color.Gray,
                        unfocusedBorderColor = if (state?.repeatPasswordError == null) PrimaryBlue else SemanticPink,
                    )
                    // The field shows only state.repeatPassword, or an empty string when state is
                    // null. Each keystroke goes to RepeatPasswordValueChange, so the text
                    // changes only after the view model updates the state. isError uses the same
                    // null check as the border colour. The Done key calls
                    // RepeatPasswordKeyboardAction.
                    OutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state?.repeatPassword ?: "",
                        onValueChange = RepeatPasswordValueChange(viewModel),
                        label = {
                            Text(text = stringResource(id = R.string.tf_placeholder_repeat_password))
                        },
                        trailingIcon = {
                            RepeatPasswordVisibilityIcon(
                                state = state,
                                viewModel = viewModel,
                            )()
                        },
                        supportingText = {
                            RepeatPasswordErrorText(
                                state = state,
                            )()
                        },
                        isError = state?.repeatPasswordError != null,
                        visualTransformation = if (state?.isRepeatPasswordVisible == true)
                            PasswordVisualTransformation() else VisualTransformation.None,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = RepeatPasswordKeyboardAction(focusManager, viewModel),
                        ),
                        singleLine = true,
                        colors = colors,
                    )
                }
            }

            Button(
                onClick = {
                    // Guards against repeated submits on fast double taps
                    ClickHelper.getInstance().clickOnce {
                        // Clearing focus first hides the keyboard and ends editing before the
                        // Submit event is sent.
                        focusManager.clearFocus()
                        viewModel?.onEvent(ChangePasswordFormEvent.Submit)
                    }
                },
                modifier = Modifier
                    .constrainAs(
                        footer,
                        remember<ConstrainScope.() -> Unit>(body) {
                            {
                                // The footer hangs below the body, and the body's own constraints
                                // also refer to the footer, so the two references depend on each
                                // other. The lambda is remembered by body.
                                top.linkTo(body.bottom, margin = Constants.defaultPaddingVertical)
                                bottom.linkTo(parent.bottom, margin = Constants.defaultPaddingVertical)
                                // matchParent stretches the button across the parent. The
                                // horizontal padding then insets its visible edges.
                                width = Dimension.matchParent
                            }
                        },
                    )
                    .fillMaxWidth()
                    .padding(
                        horizontal = Constants.defaultPaddingHorizontal,
                    )
                    .height(Constants.defaultButtonHeight),
                shape = RoundedCornerShape(Constants.defaultCornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = SemanticBlue,
                ),
            ) {
                Text(
                    text = "Сменить пароль",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
