/*
 * Appends "2" through addDigit; a null view model does nothing.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

class Digit2Press(
    private val viewModel: SignInPinViewModel?
) : () -> Unit {
    override fun invoke() = viewModel?.addDigit("2") ?: Unit
}
