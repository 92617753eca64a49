/*
 * Renders the old-password input as a single-line outlined field in a lazy list, reading
 * everything from ChangePasswordState and sending edits and the visibility toggle to
 * ChangePasswordViewModel. State flows one way: typing emits OldPasswordChanged, the view model
 * updates state, and recomposition feeds the new value back into the field. The error resource
 * held in state drives three things together: the supporting text, the isError flag and the border
 * colour. A null state shows an empty field with no error, and a null view model turns every
 * interaction into a no-op.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

/** Поле старого пароля. */
internal class OldPasswordItem(
    private val state: ChangePasswordState?,
    private val focusManager: FocusManager,
    private val viewModel: ChangePasswordViewModel?,
) {
    /**
     * This takes a LazyItemScope, so it is invoked from inside a lazy list item; every visual is
     * re-derived from state on each recomposition.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The field is controlled because its value comes only from state, so a keystroke appears
        // only after the view model updates state; the supporting text appears only while
        // oldPasswordError is set, clipped to one line with an ellipsis.
        OutlinedTextField(
            value = state?.oldPassword.orEmpty(),
            onValueChange = { newValue ->
                viewModel?.onEvent(
                    ChangePasswordFormEvent.OldPasswordChanged(newValue)
                )
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.tf_placeholder_password)) },
            trailingIcon = {
                Image(
                    imageVector = if (state?.isOldPasswordVisible == true) {
                        // The icon follows isOldPasswordVisible, and a null state counts as not
                        // visible, which shows VisibilityOff.
                        Icons.Filled.Visibility
                    } else {
                        Icons.Filled.VisibilityOff
                    },
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // The toggle goes through ClickHelper.instance.clickOnce rather than
                        // calling the view model directly, the same way the new-password toggle
                        // does.
                        ClickHelper.instance.clickOnce {
                            viewModel?.switchOldPasswordVisible()
                        }
                    }
                )
            },
            supportingText = {
                state?.oldPasswordError?.let { error ->
                    Text(
                        text = stringResource(error),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            isError = state?.oldPasswordError != null,
            visualTransformation = if (state?.isOldPasswordVisible == true) {
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = Color.Gray,
                unfocusedBorderColor = if (state?.oldPasswordError != null) {
                    // The unfocused border turns SemanticPink whenever an error resource is
                    // present, matching isError, and is PrimaryBlue otherwise.
                    SemanticPink
                } else {
                    PrimaryBlue
                }
            )
        )
    }
}
