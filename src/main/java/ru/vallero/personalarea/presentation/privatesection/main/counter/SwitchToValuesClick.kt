/*
 * Click handler that switches the counter screen to the values tab through ClickHelper's clickOnce
 * wrapper; with a null view model it does nothing.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import ru.vallero.personalarea.common.ClickHelper

internal class SwitchToValuesClick(private val viewModel: CounterViewModel?) : () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            viewModel?.switchTab(CounterState.TabType.VALUES)
        }
    }
}
