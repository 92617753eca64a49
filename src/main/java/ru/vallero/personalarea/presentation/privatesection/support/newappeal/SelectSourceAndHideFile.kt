/*
 * Click action that first sets the shared hasFileImage flag to false and then calls selectSource
 * on a non-null view model.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.runtime.MutableState

internal class SelectSourceAndHideFile(
    private val viewModel: NewAppealViewModel,
    private val hasFileImage: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        hasFileImage.value = false
        viewModel.selectSource()
    }
}
