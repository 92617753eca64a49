/*
 * Slide-out target offset, the mirror of the enter offset: left while repeating, otherwise right.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

internal class CreatePinExitOffset(
    private val viewModel: CreatePinViewModel?,
) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = if (viewModel?.isRepeatingCode == true) -fullWidth else fullWidth
}
