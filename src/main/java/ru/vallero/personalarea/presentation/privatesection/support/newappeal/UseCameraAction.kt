/*
 * Click handler with no parameters that forwards to the view model's onUseCamera.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

internal class UseCameraAction(private val viewModel: NewAppealViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onUseCamera()
    }
}
