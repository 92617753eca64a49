/*
 * Sends NewAppealFormEvent.Submit to the view model inside ClickHelper's clickOnce wrapper, and a
 * null view model means nothing is sent.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import ru.vallero.personalarea.common.ClickHelper

internal class SubmitAction(private val viewModel: NewAppealViewModel?) : () -> Unit {
    override fun invoke() {
        ClickHelper.instance.clickOnce {
            viewModel?.onEvent(NewAppealFormEvent.Submit)
        }
    }
}
