/*
 * A click handler that passes account selection through ClickHelper's clickOnce.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import ru.vallero.personalarea.common.ClickHelper

internal class SelectAccountClick(private val viewModel: NewAppealViewModel?) : () -> Unit {
    override fun invoke() {
        // A new SelectAccountAction is built on every click.
        ClickHelper.instance.clickOnce(SelectAccountAction(viewModel))
    }
}
