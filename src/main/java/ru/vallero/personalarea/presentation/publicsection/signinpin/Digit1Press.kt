/*
 * Appends "1" through addDigit; a null view model does nothing.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

class Digit1Press(
    private val viewModel: SignInPinViewModel?
) : () -> Unit {
    override fun invoke() = viewModel?.addDigit("1") ?: Unit
}
