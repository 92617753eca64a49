/*
 * Handles a period click by running, inside ClickHelper's clickOnce, onShowPeriodView with a
 * callback that forwards the chosen Long pair to viewModel.getData.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import kotlin.Pair

import ru.vallero.personalarea.common.ClickHelper

class AdditionalInfoPeriodClick(
    private val onShowPeriodView: (((Pair<Long, Long>) -> Unit) -> Unit)?,
    private val viewModel: AdditionalInfoViewModel?
) : () -> Unit {

    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            onShowPeriodView?.invoke { pair ->
                viewModel?.getData(pair)
            }
        }
    }

}
