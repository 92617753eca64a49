/*
 * Appends "0" through addDigit; a null view model does nothing.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

class Digit0Press(
    private val viewModel: SignInPinViewModel?
) : () -> Unit {
    override fun invoke() = viewModel?.addDigit("0") ?: Unit
}
