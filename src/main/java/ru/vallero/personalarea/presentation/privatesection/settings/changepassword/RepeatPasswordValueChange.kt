/*
 * Forwards each edit of the repeat-password text to the view model as RepeatPasswordChanged; with
 * a null view model the edit is dropped.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

internal class RepeatPasswordValueChange(private val viewModel: ChangePasswordViewModel?) :
    (String) -> Unit {
  override fun invoke(text: String) {
    viewModel?.onEvent(ChangePasswordFormEvent.RepeatPasswordChanged(text))
  }
}
