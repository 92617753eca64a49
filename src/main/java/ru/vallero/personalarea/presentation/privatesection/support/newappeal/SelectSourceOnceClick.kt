/*
 * Click action for a non-null view model that, on each call, hands a fresh SelectSourceAndHideFile
 * to ClickHelper.instance.clickOnce instead of invoking it itself.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.runtime.MutableState

import ru.vallero.personalarea.common.ClickHelper

internal class SelectSourceOnceClick(
    private val viewModel: NewAppealViewModel,
    private val hasFileImage: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        ClickHelper.instance.clickOnce(SelectSourceAndHideFile(viewModel, hasFileImage))
    }
}
