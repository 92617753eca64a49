/*
 * Renders the new-password input as a lazy-list item. It is a single-line outlined field whose
 * text, error and visibility flag come from a possibly null ChangePasswordState. Edits and clicks
 * on the trailing icon go to handlers built from the possibly null view model, and the Next key is
 * handled through the focus manager. When state is null, the field shows an empty string and no
 * error. Each call reads the state the instance was built with, so a changed state is only shown
 * by a new instance.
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
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow

import ru.vallero.personalarea.R
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

/**
 * Implements the composable function type over LazyItemScope, so an instance can be passed
 * straight in as lazy-list item content; itemScope itself is never read.
 */
internal class NewPasswordField(
    private val state: ChangePasswordState?,
    private val focusManager: FocusManager,
    private val viewModel: ChangePasswordViewModel?
) : @Composable (LazyItemScope) -> Unit {

  @Composable
  override fun invoke(itemScope: LazyItemScope) {
    // Both handlers are rebuilt on every composition from the view model, which may be null. One
    // goes to onValueChange and the other to the icon's clickable modifier.
    val newPasswordVisibilityToggle = ClickOnceToggleNewPasswordVisibility(viewModel)
    val newPasswordChanged = NewPasswordChangedHandler(viewModel)
    // isError, the pink unfocused border and the supporting text all depend on newPasswordError
    // being non-null, so an error id turns on all three together. The error is a string resource
    // id resolved during composition and cut to one line with an ellipsis.
    OutlinedTextField(
        value = state?.newPassword ?: "",
        onValueChange = newPasswordChanged,
        label = { Text(text = stringResource(id = R.string.tf_placeholder_new_password)) },
        singleLine = true,
        colors = OutlinedTextFieldDefaults.colors(
            disabledTextColor = Color.Gray,
            unfocusedBorderColor = if (state?.newPasswordError != null) SemanticPink else PrimaryBlue),
        isError = state?.newPasswordError != null,
        supportingText = {
          state?.newPasswordError?.let { error ->
            Text(
                text = stringResource(id = error),
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis)
          }
        },
        modifier = Modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = MoveFocusDownFromNewPassword(focusManager)),
        visualTransformation = if (state?.isNewPasswordVisible == true) PasswordVisualTransformation() else VisualTransformation.None,
        trailingIcon = {
          Image(
              imageVector = if (state?.isNewPasswordVisible == true)
                Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
              contentDescription = null,
              modifier = Modifier.clickable(onClick = newPasswordVisibilityToggle))
        })
  }
}
