package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.ui.focus.FocusManager

internal class RestorePasswordAction(
    private val focusManager: FocusManager,
    private val onRestorePassword: () -> Unit,
) : () -> Unit {
    /**
     * Focus is cleared before the callback, so no input field keeps focus when the restore flow
     * starts.
     */
    override fun invoke() {
        // Снимаем фокус с текущих полей ввода
        focusManager.clearFocus()

        // Вызываем обработчик восстановления пароля
        onRestorePassword()
    }
}
