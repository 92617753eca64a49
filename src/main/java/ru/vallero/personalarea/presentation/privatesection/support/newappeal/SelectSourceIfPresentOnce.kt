/*
 * Click action that, on each call, builds a new SelectSourceIfPresent for the same view model and
 * flag and passes it to ClickHelper.instance.clickOnce rather than running it directly.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.runtime.MutableState

import ru.vallero.personalarea.common.ClickHelper

internal class SelectSourceIfPresentOnce(
    private val viewModel: NewAppealViewModel?,
    private val hasFileImage: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.instance.clickOnce(SelectSourceIfPresent(viewModel, hasFileImage))
    }
}
