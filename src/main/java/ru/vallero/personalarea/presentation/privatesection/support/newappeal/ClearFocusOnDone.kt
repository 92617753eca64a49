/*
 * Keyboard Done action that clears focus from the focused field through the given FocusManager,
 * ignoring the action scope.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnDone(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
