/*
 * Keyboard-action callback that asks the focus manager to move focus one step down, so the IME
 * action advances to the next field.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Перемещает фокус вниз из поля нового пароля.
 */
internal class MoveFocusDownFromNewPassword(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
