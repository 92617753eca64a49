/*
 * Appends "4" through addDigit; a null view model does nothing.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

class Digit4Press(
    private val viewModel: SignInPinViewModel?
) : () -> Unit {
    override fun invoke() = viewModel?.addDigit("4") ?: Unit
}
