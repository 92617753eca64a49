/*
 * Passes "5" to addDigit when invoked, or does nothing when viewModel is null.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

class AddDigit5Action(private val viewModel: CreatePinViewModel?) : () -> Unit {
    override fun invoke() {
        viewModel?.addDigit("5")
    }
}
