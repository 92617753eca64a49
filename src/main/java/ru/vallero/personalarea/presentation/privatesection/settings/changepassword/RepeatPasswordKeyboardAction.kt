/*
 * Handles the repeat-password keyboard action inside ClickHelper's clickOnce guard. It clears
 * focus first and then sends Submit to the view model, if one exists.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

import ru.vallero.personalarea.common.ClickHelper

internal class RepeatPasswordKeyboardAction(
    private val focusManager: FocusManager,
    private val viewModel: ChangePasswordViewModel?
) : (KeyboardActionScope) -> Unit {
  override fun invoke(keyboardActionScope: KeyboardActionScope) {
    ClickHelper.getInstance().clickOnce {
      focusManager.clearFocus()
      viewModel?.onEvent(ChangePasswordFormEvent.Submit)
    }
  }
}
