/*
 * Sets the shared hasFileImage flag to false, then calls selectSource only if a view model is
 * present; the flag is reset even when there is none.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.runtime.MutableState

internal class SelectSourceIfPresent(
    private val viewModel: NewAppealViewModel?,
    private val hasFileImage: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        hasFileImage.value = false
        viewModel?.selectSource()
    }
}
