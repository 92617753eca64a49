/*
 * Builds the new-appeal click action. With no accounts it asks the view model for an alert;
 * otherwise it opens the new-appeal flow through clickOnce and hands over a callback that reloads
 * the appeals.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.ClickHelper

/**
 * When the view model is null, the returned refresh action does nothing.
 */
internal fun refreshAppealsAction(viewModel: AppealsListViewModel? = null): () -> Unit {
    return {
        viewModel?.fetchData()
    }
}

internal class NewAppealClick(
    private val viewModel: AppealsListViewModel?,
    val onNewAppeal: (() -> Unit) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (SakhaApplication.applicationData.accounts.isNullOrEmpty()) {
            viewModel?.showNewAppealAlert()
        } else {
            ClickHelper.instance.clickOnce {
                onNewAppeal(refreshAppealsAction(viewModel))
            }
        }
    }
}
