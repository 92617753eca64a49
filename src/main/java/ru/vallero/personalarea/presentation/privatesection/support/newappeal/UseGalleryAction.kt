/*
 * Click handler with no parameters that forwards to the view model's onUseGallery.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

internal class UseGalleryAction(private val viewModel: NewAppealViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onUseGallery()
    }
}
