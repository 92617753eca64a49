/*
 * Passes "8" to addDigit when invoked, or does nothing when viewModel is null.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

class AddDigit8Action(private val viewModel: CreatePinViewModel?) : () -> Unit {
    override fun invoke() {
        viewModel?.addDigit("8")
    }
}
