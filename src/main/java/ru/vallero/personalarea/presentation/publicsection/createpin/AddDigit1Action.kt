package ru.vallero.personalarea.presentation.publicsection.createpin

/**
 * Keypad callback for digit 1; a null view model makes the tap a no-op.
 */
class AddDigit1Action(private val viewModel: CreatePinViewModel?) : () -> Unit {
    override fun invoke() {
        viewModel?.addDigit("1")
    }
}
