/*
 * Appends "3" through addDigit; a null view model does nothing.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

class Digit3Press(
    private val viewModel: SignInPinViewModel?
) : () -> Unit {
    override fun invoke() = viewModel?.addDigit("3") ?: Unit
}
