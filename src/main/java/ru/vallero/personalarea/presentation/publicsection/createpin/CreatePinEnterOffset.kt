/*
 * Slide-in start offset: from the right while repeating the code, otherwise from the left.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

internal class CreatePinEnterOffset(
    private val viewModel: CreatePinViewModel?,
) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = if (viewModel?.isRepeatingCode == true) fullWidth else -fullWidth
}
